package games.my.cloud.repositories.auth

/**
 * A code of the TV log-in: the user enters it on the website (or opens the QR link) within
 * [expiresIn] seconds.
 */
data class TvAuthCode(val code: String, val expiresIn: Long)

/** Where a TV code stands; once confirmed the user is logged in. */
enum class TvAuthStatus { WAITING, CONFIRMED, EXPIRED }
