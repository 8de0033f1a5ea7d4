/*
 * Returns a game's launchers as a stream of local database rows after refreshing those rows from
 * the server. The launched refresh is a child of withContext, so the call returns only once it
 * finishes, and its failure is thrown here. The refresh looks up the game code, fetches the game
 * with the current token and saves its launchers.
 */
package games.my.cloud.repositories.launchers

import games.my.cloud.remotedata.mappers.toGameWithLaunchers

import games.my.cloud.localdata.db.dao.GamesDao
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.games.Game

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import remote.ApiClient

class LaunchersRepositoryImpl(
    private val cloudApi: ApiClient,
    private val gamesDao: GamesDao,
    private val authRepository: AuthRepository
) : LaunchersRepository {
    override suspend fun getGameLaunchers(gameId: Int): Flow<List<Game>> =
        withContext(Dispatchers.IO) {
            // Refresh the cached launchers of the game from the server
            launch {
                val cloudToken = authRepository.getToken()
                val launcherEntity = gamesDao.getLauncherEntity(gameId)
                val gameCode = launcherEntity.game.code ?: ""
                val gameDto = cloudApi.getGame(
                    cloudToken,
                    gameCode
                )
                val gameEntity = gameDto.toGameWithLaunchers()
                gamesDao.saveLaunchers(gameId, gameEntity.launchers)

                gameDto.launchers?.let {
                    // With exactly one launcher its id is set through setLauncherId; otherwise the
                    // stored launcher id is left as it is.
                    if (it.size == 1) {
                        gamesDao.setLauncherId(gameId, it[0].id)
                    }
                }
            }

            gamesDao.observeLaunchers(gameId).map { model ->
                model.launchers.map {
                    // A null launcher id becomes 0.
                    Game(
                        it.id ?: 0,
                        it.title,
                        it.path,
                        it.platform
                    )
                }
            }
        }
}
