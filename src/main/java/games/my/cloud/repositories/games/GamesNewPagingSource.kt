/*
 * Loads pages of games sorted by the fixed "-date_launch" ordering, with no filters. Each page is
 * saved to the local games table on the IO dispatcher and returned as RepoGame items.
 */
package games.my.cloud.repositories.games

import games.my.cloud.remotedata.mappers.mapToLocalGame
import games.my.cloud.remotedata.mappers.toRepoGame

import games.my.cloud.localdata.db.dao.GamesDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

import remote.ApiClient

class GamesNewPagingSource(private val api: ApiClient, private val gamesDao: GamesDao) :
    DefaultPagingSource<RepoGame>() {
    override suspend fun getResponse(page: Int, pageSize: Int): Pair<List<RepoGame>, Boolean> {
        val response = api.pagedGames(
            offset = page,
            count = pageSize,
            ordering = "-date_launch"
        )
        withContext(Dispatchers.IO) {

            // Insertion is skipped when the response has no games list.
            gamesDao.insertOnlineGames(response.games?.mapToLocalGame(EntityType.REGULAR_GAMES)
                ?: return@withContext)
        }
        Timber.d("new, page: $page, size: $pageSize")
        // The flag is true only while the response has a nextPage.
        return Pair(response.games?.map { it.toRepoGame() } ?: emptyList(), response.nextPage != null)
    }
}
