package games.my.cloud.feature_settings

import android.content.res.Resources
import games.my.cloud.R
import games.my.cloud.repositories.payments.PaymentCard
import games.my.cloud.repositories.payments.RepoPaymentCard

/** The picture of a card of [cardType] (`VISA`, `MASTERCARD`, `MIR`, another or none). */
private fun cardIconOf(cardType: String?): Int = when (cardType) {
    "VISA" -> R.drawable.ic_card_visa
    "MASTERCARD" -> R.drawable.ic_card_mastercard
    "MIR" -> R.drawable.ic_card_mir
    else -> R.drawable.ic_card_other
}

internal fun RepoPaymentCard.toCardType(): Int = cardIconOf(cardType)

internal val PaymentCard.cardIcon: Int get() = cardIconOf(cardType)

/** The app's text for a billing name the service gives as a string's name, else the name itself. */
internal fun String?.locale(resources: Resources): String? {
    val id = this?.let { resources.getIdentifier(it, "string", "games.my.cloud") } ?: 0
    return if (id != 0) resources.getString(id) else this
}
