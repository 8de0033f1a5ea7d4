package games.my.cloud.repositories.auth

/**
 * The user's log-in to the cloud service: its token is kept between launches.
 */
interface AuthRepository {

    fun isLoggedIn(): Boolean

    /**
     * Logs in with a one-time [code] (the OAuth return, the host app's AUTH_CODE) and keeps the
     * token the service gives for it.
     */
    suspend fun authorize(code: String)

    suspend fun logout()

    /** A new code for the TV log-in screen. */
    suspend fun getTvAuthCode(): TvAuthCode

    /** Where [code] stands; once the user has confirmed it, they are logged in. */
    suspend fun checkTvAuthCode(code: String): TvAuthStatus

    /** The token, or null while logged out. */
    fun getToken(): String?

    /** The token; throws NoAuthException while logged out. */
    fun getAuthToken(): String
}
