package games.my.cloud.repositories.broadcast

/**
 * The service's messages shown above the library, for logged-out users too.
 */
interface BroadcastRepository {

    /** The messages, less those the user has closed. */
    suspend fun getBroadcasts(): List<Broadcast>

    /** Closes the message [id]: it is not shown again while the app runs. */
    fun removeBroadcast(id: Long)
}

/** A message; [refillCard] offers to bind a bank card. */
data class Broadcast(
    val id: Long,
    val message: String,
    val refillCard: Boolean,
)
