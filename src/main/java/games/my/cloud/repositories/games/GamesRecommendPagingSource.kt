package games.my.cloud.repositories.games

import androidx.activity.s_2

import games.my.cloud.localdata.db.dao.GamesDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

import yl.CloudApi

class GamesRecommendPagingSource(
    private val api: CloudApi,
    private val gamesDao: GamesDao
) :
    DefaultPagingSource<RepoGame>() {
    override suspend fun getResponse(page: Int, pageSize: Int): Pair<List<RepoGame>, Boolean> {
        val response =
            api.pagedGames(offset = page, count = pageSize)
        withContext(Dispatchers.IO) {

            // Cached as REGULAR_GAMES; null games skip the insert and yield an empty page.
            gamesDao.insertOnlineGames(response.games?.mapToLocalGame(EntityType.REGULAR_GAMES)
                ?: return@withContext)
        }
        Timber.d("recommend, page: $page, size: $pageSize")
        return Pair(response.games?.map { s_2.z(it) } ?: emptyList(), response.nextPage != null)
    }
}
