package games.my.cloud.remotedata.dto

/**
 * A place in the game queue: [status] `WAITING`, `ALLOWED` (then [gameWeb] and [sessionId] are
 * set) or `CANCELLED`.
 */
data class QueueInfoResponse(
    val position: Int? = null,
    val status: String? = null,
    val gameWeb: String? = null,
    val sessionId: Long? = null,
)

/** A played session; times as `yyyy-MM-dd'T'HH:mm:ss`. */
data class GameSessionResponse(
    val id: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val startTime: String? = null,
    val finishTime: String? = null,
)

/** A finished session's figures: ping in ms, duration in seconds, bitrate in kbit/s. */
data class SessionStopInfoResponse(
    val sessionId: String? = null,
    val gameId: Int? = null,
    val ping: Int? = null,
    val duration: Long? = null,
    val lostFrames: Int? = null,
    val bitrate: Int? = null,
)

data class FeedbackReasonResponse(
    val id: Int? = null,
    val text: String? = null,
)

/** A server message shown above the library; [refillCard] offers to bind a bank card. */
data class BroadcastResponse(
    val id: Long? = null,
    val message: String? = null,
    val refillCard: Boolean? = null,
)
