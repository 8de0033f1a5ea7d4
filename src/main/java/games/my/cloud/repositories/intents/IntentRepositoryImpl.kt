package games.my.cloud.repositories.intents

import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.base.exception.NoPlanException
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.flow.Flow
import local.IntentStore

/**
 * Turns what reaches the app from outside (deep links) into the intent waiting in [intentStore],
 * which the library handles. RootActivity opens the log-in on NoAuthException and the tariff
 * screen on NoPlanException, so those are how a deep link asks for them.
 *
 * The members that need the games or a session of the service (fetchGame, getGameByCode,
 * getGameState, createSession, submitCode) are not offered here: the service has no such calls and
 * nothing calls them.
 */
class IntentRepositoryImpl(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val intentStore: IntentStore
) : CloudRepository {

    override fun isAuthorized(): Boolean? = authRepository.isLoggedIn()

    override suspend fun fetchGame(gameId: Int) = notOffered("fetchGame")

    override fun observeSession(): Flow<CloudIntent> = intentStore.observe()

    override fun getAccessToken(): String = authRepository.getAuthToken()

    override fun getGameByCode(code: String) = notOffered("getGameByCode")

    override fun getGameState(gameId: Int) = notOffered("getGameState")

    /** Loads the logged-in user again. */
    override suspend fun refreshSession() = userRepository.loadUser()

    override fun createSession(clientId: String, clientSecret: String, code: String) = notOffered("createSession")

    override suspend fun submitCode(code: String, cloudSessionId: String) = notOffered("submitCode")

    /** Logs out and drops the waiting intent, which was the logged-out user's. */
    override suspend fun logout() {
        intentStore.clear()
        authRepository.logout()
    }

    /** The tariff screen shows the user's plan or offers one; a logged-out user logs in first. */
    override suspend fun openPlans() {
        if (!authRepository.isLoggedIn()) throw NoAuthException()
        throw NoPlanException()
    }

    /**
     * The service takes the code alone, whichever page ([data]: `xiaomi` or empty) sent it. The
     * user is loaded at once, so a NoRegException says the account must be registered.
     */
    override suspend fun handleAuthCode(code: String, data: String) {
        authRepository.authorize(code)
        userRepository.loadUser()
    }

    override fun connectRemoteGamepad(host: String, port: String, mode: String) {
        intentStore.save(CloudIntent.RemoteGamepadMode(host, port, mode))
    }

    override fun openGame(gameId: Int) {
        intentStore.save(CloudIntent.GameOpen(gameId))
    }

    override fun clear() {
        intentStore.clear()
    }

    private fun notOffered(name: String): Nothing =
        throw UnsupportedOperationException("$name is not offered by the cloud service")
}
