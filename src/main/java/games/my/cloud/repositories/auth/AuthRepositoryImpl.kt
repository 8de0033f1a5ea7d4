/*
 * Keeps the cloud log-in state in Storage.authToken, where a non-null token means logged in.
 * authorize and a confirmed TV code write it, and logout clears it. The getters only read it and
 * make no call to the server.
 */
package games.my.cloud.repositories.auth

import games.my.cloud.base.CloudGamesException
import games.my.cloud.base.exception.NoAuthException
import games.my.mrgs.MRGSUsers
import local.Storage
import remote.ApiClient

class AuthRepositoryImpl(
    private val apiClient: ApiClient,
    private val storage: Storage
) : AuthRepository {

    override fun isLoggedIn(): Boolean = storage.authToken != null

    override suspend fun authorize(code: String) {
        // A missing token fails the log-in instead of storing null, which would leave the user
        // logged out without an error.
        storage.authToken = apiClient.authorize(code).accessToken
            ?: throw CloudGamesException("no token for the code")
    }

    /**
     * The token (and the games SDK's current user) is dropped here even when the service can't be
     * told, so the user is logged out either way.
     */
    override suspend fun logout() {
        // Already logged out: there is nothing to clear and no token to send.
        val token = storage.authToken ?: return
        storage.authToken = null
        MRGSUsers.getInstance().setUserId(null)
        apiClient.logout(token)
    }

    override suspend fun getTvAuthCode(): TvAuthCode {
        val response = apiClient.requestTvAuthCode()
        // A missing lifetime reads as 0 seconds, while a missing code fails the call.
        return TvAuthCode(response.code ?: throw CloudGamesException("no TV code"), response.expiresIn ?: 0)
    }

    override suspend fun checkTvAuthCode(code: String): TvAuthStatus {
        val response = apiClient.checkTvAuthCode(code)
        // Any status other than CONFIRMED or EXPIRED, null included, reads as WAITING.
        return when (response.status) {
            "CONFIRMED" -> {
                storage.authToken = response.accessToken ?: throw CloudGamesException("no token for the code")
                TvAuthStatus.CONFIRMED
            }
            "EXPIRED" -> TvAuthStatus.EXPIRED
            else -> TvAuthStatus.WAITING
        }
    }

    override fun getToken(): String? = storage.authToken

    override fun getAuthToken(): String = storage.authToken ?: throw NoAuthException()
}
