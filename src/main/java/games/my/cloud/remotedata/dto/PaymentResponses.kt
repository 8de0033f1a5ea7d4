package games.my.cloud.remotedata.dto

data class PaymentCardResponse(
    val id: String? = null,
    val lastNumbers: String? = null,
    /** `VISA`, `MASTERCARD`, `MIR`. */
    val cardType: String? = null,
    val isDefault: Boolean? = null,
    val expired: Boolean? = null,
)

/** A payment; [date] as `yyyy-MM-dd'T'HH:mm:ss`, [billingAmount] in roubles. */
data class PaymentRecordResponse(
    val id: String? = null,
    val billingName: String? = null,
    val date: String? = null,
    val billingAmount: Double? = null,
)
