package models

/** What signing in again as a user takes: the exchange token and the profile shown for it. */
data class ExchangeLoginData(
    val exchangeToken: String,
    val firstName: String,
    val lastName: String,
    val avatar: String?,
    val country: String?,
)
