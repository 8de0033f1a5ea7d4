/*
 * Closed set of requests a cloud session emits, so a when over CloudIntent can be exhaustive
 * without an else branch.
 */
package games.my.cloud.repositories.intents

sealed class CloudIntent {
    object Empty : CloudIntent()
    object Retry : CloudIntent()
    /**
     * Data classes compare by value, so two intents for the same gameId are equal.
     */
    data class GameOpen(val gameId: Int) : CloudIntent()
    data class GamePlay(val gameId: Int) : CloudIntent()
    data class GamePlayReadyToMove(val gameId: Int) : CloudIntent()
    data class TVAuth(val code: String) : CloudIntent()
    data class TVAuthReady(val code: String) : CloudIntent()
    data class RemoteGamepadMode(
        val host: String,
        val port: String,
        val remoteGamepadMode: String
    ) : CloudIntent()
}
