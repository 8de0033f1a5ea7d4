package games.my.cloud.repositories.feedback

/**
 * The user's reports on finished game sessions: the session's figures and the rating.
 */
interface FeedbackRepository {

    /** The reasons a user can pick for a low rating. */
    suspend fun getReasons(): List<FeedbackReason>

    /**
     * Rates the session [sessionId] with [rating] stars, the reasons [ids] picked and the user's
     * own [comment].
     */
    suspend fun sendFeedback(sessionId: String, rating: Int, ids: List<Int>, comment: String?)

    /** Reports the session the player left in [file]; answers with its figures. */
    suspend fun sendGameSession(file: GameSessionFile): RepoGameStopInfo
}

data class FeedbackReason(
    val id: Int,
    val text: String,
)
