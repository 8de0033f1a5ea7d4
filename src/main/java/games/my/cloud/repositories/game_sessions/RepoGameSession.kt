/*
 * Holds one game session as shown to callers; the image and times may be null.
 */
package games.my.cloud.repositories.game_sessions

data class RepoGameSession(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val startTime: String?,
    val finishTime: String?,
)
