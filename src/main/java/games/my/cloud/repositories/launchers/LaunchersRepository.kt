package games.my.cloud.repositories.launchers

import games.my.cloud.repositories.games.Game
import kotlinx.coroutines.flow.Flow

/**
 * The launchers (store clients) a game can be started from, cached in Room.
 */
interface LaunchersRepository {

    /**
     * Refreshes the cached launchers of the (already cached) game from the server, then gives
     * the cached ones and every later change of them.
     */
    suspend fun getGameLaunchers(gameId: Int): Flow<List<Game>>
}
