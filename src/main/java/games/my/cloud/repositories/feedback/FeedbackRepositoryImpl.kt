/*
 * Makes each feedback call with the token from getAuthToken, so every call throws NoAuthException
 * while logged out before the server is asked. It maps the answers into repository types, dropping
 * or defaulting fields the service leaves out.
 */
package games.my.cloud.repositories.feedback

import games.my.cloud.repositories.auth.AuthRepository
import remote.ApiClient

class FeedbackRepositoryImpl(
    private val apiClient: ApiClient,
    private val authRepository: AuthRepository
) : FeedbackRepository {

    override suspend fun getReasons(): List<FeedbackReason> =
        apiClient.getFeedbackReasons(authRepository.getAuthToken()).mapNotNull { reason ->
            reason.id?.let { FeedbackReason(it, reason.text.orEmpty()) }
        }

    override suspend fun sendFeedback(sessionId: String, rating: Int, ids: List<Int>, comment: String?) {
        apiClient.sendFeedback(authRepository.getAuthToken(), sessionId, rating, ids, comment)
    }

    /** Figures the service leaves out count as zero. */
    override suspend fun sendGameSession(file: GameSessionFile): RepoGameStopInfo {
        val info = apiClient.sendSessionReport(authRepository.getAuthToken(), file.sessionId)
        // The session id falls back to the file's own: for example, 42 becomes "42" when the
        // answer omits it.
        return RepoGameStopInfo(
            ping = info.ping ?: 0,
            duration = info.duration ?: 0L,
            lostFrames = info.lostFrames ?: 0,
            bitrate = info.bitrate ?: 0,
            sessionId = info.sessionId ?: file.sessionId.toString(),
            gameId = info.gameId ?: 0
        )
    }
}
