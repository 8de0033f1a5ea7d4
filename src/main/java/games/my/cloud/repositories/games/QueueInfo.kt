package games.my.cloud.repositories.games

/**
 * The user's place in the game queue. Once [status] is [QueueStatus.ALLOWED], [gameWeb] is the
 * game's page and [sessionId] the started session.
 */
data class QueueInfo(
    val position: Int,
    val status: QueueStatus,
    val gameWeb: String?,
    val sessionId: Long?
)

enum class QueueStatus {
    WAITING,
    ALLOWED,
    CANCELLED
}
