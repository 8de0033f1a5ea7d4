package games.my.cloud.repositories.games

import androidx.paging.PagingData
import games.my.cloud.base.commonmodels.GameCategoryType
import kotlinx.coroutines.flow.Flow

/**
 * The games catalogue (paged from the server and cached in Room), the game card and the game
 * queue.
 */
interface GamesRepository {

    /**
     * The games of a library row in pages of [perPage]; [GameCategoryType.Recent] throws
     * NoAuthException while logged out.
     */
    fun getGames(type: GameCategoryType, perPage: Int): Flow<PagingData<RepoGame>>

    /** The same as [getGames], as the search screen names it. */
    fun getGamesByCategory(type: GameCategoryType, perPage: Int): Flow<PagingData<RepoGame>>

    /**
     * The games matching [query] and the filters, in [sort] order: [free] keeps the games
     * playable without a plan, [gamepad] those playable with a gamepad; empty [genres] or
     * [launchers] (slugs) leave that filter unset.
     */
    fun searchGames(
        query: String?,
        free: Boolean,
        gamepad: Boolean,
        genres: List<String>,
        launchers: List<String>,
        sort: SortType
    ): Flow<PagingData<RepoGame>>

    suspend fun getGameCard(gameId: Int): GameCard

    /**
     * Puts the user in the queue for the game, started from [launcherId] (null: the game's
     * default); throws NoPlanException for a plan-only game without a plan.
     */
    suspend fun joinQueue(gameId: Int, launcherId: Int?): QueueInfo

    suspend fun getQueueInfo(): QueueInfo

    /** Leaves the queue; the queue screen then closes. */
    suspend fun cancelQueue()
}
