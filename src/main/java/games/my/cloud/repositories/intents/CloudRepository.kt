package games.my.cloud.repositories.intents

import kotlinx.coroutines.flow.Flow

interface CloudRepository {
    /**
     * Nullable, so callers must handle null separately from false.
     */
    fun isAuthorized(): Boolean?

    suspend fun fetchGame(gameId: Int)
    fun observeSession(): Flow<CloudIntent>
    /**
     * Non-null by signature, so callers need no null check.
     */
    fun getAccessToken(): String

    fun getGameByCode(code: String)

    fun getGameState(gameId: Int)

    suspend fun refreshSession()

    fun createSession(clientId: String, clientSecret: String, code: String)

    suspend fun submitCode(code: String, cloudSessionId: String)

    suspend fun logout()

    /** Asks for the tariff screen (a deep link to the plans). */
    suspend fun openPlans()

    /** Logs in with the [code] a deep link brought back; [data] names the page that sent it. */
    suspend fun handleAuthCode(code: String, data: String)

    /** Asks for the phone to serve as a gamepad for the game streamed at [host]:[port]. */
    fun connectRemoteGamepad(host: String, port: String, mode: String)

    /** Asks for the card of the game [gameId]. */
    fun openGame(gameId: Int)

    /** Drops the intent waiting to be handled. */
    fun clear()
}
