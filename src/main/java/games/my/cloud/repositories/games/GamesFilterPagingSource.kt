/*
 * Fetches one page of games filtered by search text, free-only, genres, launchers, gamepad support
 * and sort order. It caches the page through the DAO and returns it to DefaultPagingSource as
 * RepoGame items.
 */
package games.my.cloud.repositories.games

import games.my.cloud.remotedata.mappers.mapToLocalGame
import games.my.cloud.remotedata.mappers.toRepoGame

import games.my.cloud.localdata.db.dao.GamesDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

import remote.ApiClient

class GamesFilterPagingSource(
    private val gamesDao: GamesDao,
    private val api: ApiClient,
    private val query: String?,
    private val free: Boolean,
    private val genres: List<String>?,
    private val launchers: List<String>?,
    private val gamepadOnly: Boolean,
    private val sort: SortType
) : DefaultPagingSource<RepoGame>() {
    override suspend fun getResponse(page: Int, pageSize: Int): Pair<List<RepoGame>, Boolean> {
        // Unset filters are sent as null so the request omits them; for example launchers ["a",
        // "b"] becomes "a,b", while genres stay a list.
        val response = api.pagedGames(
            offset = page,
            count = pageSize,
            exGames = if (free) false else null,
            genre = if (!genres.isNullOrEmpty()) genres else null,
            launcher = if (!launchers.isNullOrEmpty()) launchers.joinToString(",") else null,
            withGamepad = if (gamepadOnly) true else null,
            search = query,
            ordering = sort.value
        )
        withContext(Dispatchers.IO) {

            // A null games list returns early from the IO block, so nothing is inserted.
            gamesDao.insertOnlineGames(response.games?.mapToLocalGame(EntityType.REGULAR_GAMES)
                ?: return@withContext)
        }
        Timber.d(
            "search: $query, page: $page, size: $pageSize, free: $free, genres: $genres, launchers: $launchers , gamepadOnly: $gamepadOnly"
        )
        // A next page exists only when nextPage is non-null.
        return Pair(response.games?.map { it.toRepoGame() } ?: emptyList(), response.nextPage != null)
    }
}
