/*
 * Builds each catalogue and search list as a Pager whose factory makes a paging source from
 * ApiClient and GamesDao, and passes the card and queue calls on to ApiClient. The queue calls
 * also keep GamesLocalDataSource.isQueueCancelledByUser: joining clears it and cancelling sets it.
 */
package games.my.cloud.repositories.games

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.localdata.db.dao.GamesDao
import games.my.cloud.remotedata.dto.QueueInfoResponse
import games.my.cloud.remotedata.mappers.toGameCard
import games.my.cloud.repositories.auth.AuthRepository
import kotlinx.coroutines.flow.Flow
import local.GamesLocalDataSource
import remote.ApiClient

class GamesRepositoryImpl(
    private val cloudApi: ApiClient,
    private val gamesDao: GamesDao,
    private val authRepository: AuthRepository,
    val preferences: GamesLocalDataSource
) : GamesRepository {

    override fun getGames(type: GameCategoryType, perPage: Int): Flow<PagingData<RepoGame>> =
        when (type) {
            // Only this row needs the token, so only it throws NoAuthException while logged out.
            // It throws when getGames is called, not when paging starts.
            GameCategoryType.Recent -> {
                // The token is read once here; every paging source of this Pager reuses it.
                val accessToken = authRepository.getAuthToken()
                pager(perPage) { GamesRecentPagingSource(gamesDao, cloudApi, accessToken) }
            }
            GameCategoryType.Recommends -> pager(perPage) { GamesRecommendPagingSource(cloudApi, gamesDao) }
            GameCategoryType.New -> pager(perPage) { GamesNewPagingSource(cloudApi, gamesDao) }
            is GameCategoryType.Genre -> pager(perPage) { GamesByGenrePagingSource(gamesDao, cloudApi, type.genre) }
        }

    override fun getGamesByCategory(type: GameCategoryType, perPage: Int): Flow<PagingData<RepoGame>> =
        getGames(type, perPage)

    override fun searchGames(
        query: String?,
        free: Boolean,
        gamepad: Boolean,
        genres: List<String>,
        launchers: List<String>,
        sort: SortType
    ): Flow<PagingData<RepoGame>> = pager(SEARCH_PAGE_SIZE) {
        // Search always pages by SEARCH_PAGE_SIZE. The source takes gamepad after launchers, which
        // differs from the parameter order of searchGames.
        GamesFilterPagingSource(gamesDao, cloudApi, query, free, genres, launchers, gamepad, sort)
    }

    /**
     * Uses the nullable token, so a logged-out user can still open a game card.
     */
    override suspend fun getGameCard(gameId: Int): GameCard =
        cloudApi.getGameById(authRepository.getToken(), gameId).toGameCard()

    /**
     * A new place in the queue was asked for, so the queue screen waits again instead of closing.
     */
    override suspend fun joinQueue(gameId: Int, launcherId: Int?): QueueInfo {
        val info = cloudApi.joinQueue(authRepository.getAuthToken(), gameId, launcherId).toQueueInfo()
        // The flag is reset only after the join call returns, so a failed join leaves it as it
        // was.
        preferences.isQueueCancelledByUser = false
        return info
    }

    /**
     * Throws IllegalArgumentException for a status the app does not know.
     */
    override suspend fun getQueueInfo(): QueueInfo =
        cloudApi.getQueueInfo(authRepository.getAuthToken()).toQueueInfo()

    override suspend fun cancelQueue() {
        // The flag is set only after leaveQueue returns; if that call throws, the flag stays
        // unchanged.
        cloudApi.leaveQueue(authRepository.getAuthToken())
        preferences.isQueueCancelledByUser = true
    }

    /**
     * Placeholders are off, so the list holds only loaded items. Paging calls the factory again on
     * each invalidation, which gives a fresh source every time.
     */
    private fun pager(pageSize: Int, source: () -> DefaultPagingSource<RepoGame>): Flow<PagingData<RepoGame>> =
        Pager(
            PagingConfig(
                pageSize = pageSize,
                enablePlaceholders = false
            ),
            pagingSourceFactory = source
        ).flow

    /** A missing position reads as 0 (the front of the queue). */
    private fun QueueInfoResponse.toQueueInfo(): QueueInfo =
        QueueInfo(
            position = position ?: 0,
            status = QueueStatus.valueOf(status.orEmpty()),
            gameWeb = gameWeb,
            sessionId = sessionId
        )

    private companion object {
        const val SEARCH_PAGE_SIZE = 20
    }
}
