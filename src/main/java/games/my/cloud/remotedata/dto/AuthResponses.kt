package games.my.cloud.remotedata.dto

/** The cloud access token a log-in gives. */
data class AuthResponse(
    val accessToken: String? = null,
)

/** A code to log in on TV: shown as text and QR, valid [expiresIn] seconds. */
data class TvAuthCodeResponse(
    val code: String? = null,
    val expiresIn: Long? = null,
)

/**
 * Where a TV code stands: `WAITING`, `CONFIRMED` (then [accessToken] is set) or `EXPIRED`.
 */
data class TvAuthStatusResponse(
    val status: String? = null,
    val accessToken: String? = null,
)

/** A VK access token and user id the cloud account's VK connection gives for a silent token. */
data class VkConnectResponse(
    val accessToken: String? = null,
    val userId: Long? = null,
)

/** The body of an error answer: [error] is a code such as `not_registered`. */
data class ErrorResponse(
    val error: String? = null,
    val message: String? = null,
)
