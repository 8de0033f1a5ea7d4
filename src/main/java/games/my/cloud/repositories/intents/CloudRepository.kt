package games.my.cloud.repositories.intents

import kotlinx.coroutines.flow.q_2

interface CloudRepository {
    /**
     * Nullable, so callers must handle null separately from false.
     */
    fun isAuthorized(): Boolean?

    suspend fun fetchGame(gameId: Int)
    fun observeSession(): q_2
    /**
     * Non-null by signature, so callers need no null check.
     */
    fun getAccessToken(): String

    fun getGameByCode(code: String)

    fun getGameState(gameId: Int)

    suspend fun refreshSession()

    fun createSession(clientId: String, clientSecret: String, code: String)

    suspend fun submitCode(code: String, cloudSessionId: String)

    fun logout()
}
