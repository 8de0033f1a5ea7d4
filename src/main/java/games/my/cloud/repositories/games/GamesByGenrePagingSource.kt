/*
 * Fetches one page of games for a single genre, stores the returned games in the local database
 * tagged with that genre, and hands the mapped RepoGame items to DefaultPagingSource. A separate
 * CoroutineScope extension launches a job that saves a paged response's items through the DAO.
 */
package games.my.cloud.repositories.games

import games.my.cloud.remotedata.mappers.mapToLocalGame
import games.my.cloud.remotedata.mappers.toLocal
import games.my.cloud.remotedata.mappers.toRepoGame
import games.my.cloud.localdata.db.dao.GamesDao
import games.my.cloud.remotedata.dto.GameResponse
import games.my.cloud.remotedata.dto.PagedResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

import remote.ApiClient

class GamesByGenrePagingSource(
    private val gamesDao: GamesDao,
    private val api: ApiClient,
    private val genre: String
) : DefaultPagingSource<RepoGame>() {
    override suspend fun getResponse(page: Int, pageSize: Int): Pair<List<RepoGame>, Boolean> {
        val response =
            api.pagedGames(offset = page, count = pageSize, genre = listOf(genre))
        // When the response has no games, the block returns early and nothing is inserted.
        withContext(Dispatchers.IO) {

            gamesDao.insertOnlineGames(response.games?.mapToLocalGame(EntityType.GENRE, genre)
                ?: return@withContext)
        }
        Timber.d("genre: $genre, page: $page, size: $pageSize")
        // Has-next is true whenever the response carries any next-page value; missing games give
        // an empty list.
        return Pair(response.games?.map { it.toRepoGame() } ?: emptyList(), response.nextPage != null)
    }
}

/**
 * Save genre games list
 */
fun CoroutineScope.saveGenreGames(
    gamesDao: GamesDao,
    response: PagedResponse<GameResponse>
): Job {
    // The returned Job lets the caller wait for or cancel the insert; null items lead to insertAll
    // with an empty list.
    return launch {
        val localList = response.items?.map { it.toLocal() }.orEmpty()
        gamesDao.insertAll(localList)
    }
}
