package games.my.cloud.repositories.payments

import java.util.Date

/**
 * A card as the card picker shows it: [endNumber] is its last digits, [cardType] `VISA`,
 * `MASTERCARD` or `MIR`, [isDefault] marks the card the user pays with.
 */
data class PaymentCard(
    val id: String,
    val endNumber: String,
    val cardType: String?,
    val isDefault: Boolean,
)

/**
 * A card as the payments screen shows it: [lastNumbers] is its last digits, [mainCard] marks the
 * card the user pays with.
 */
data class RepoPaymentCard(
    val id: String,
    val lastNumbers: String,
    val cardType: String?,
    val mainCard: Boolean,
    val expired: Boolean,
)

/** A payment: what was paid for, when, and [billingAmount] in roubles. */
data class PaymentRecord(
    val id: String,
    val billingName: String?,
    val date: Date?,
    val billingAmount: Double,
)
