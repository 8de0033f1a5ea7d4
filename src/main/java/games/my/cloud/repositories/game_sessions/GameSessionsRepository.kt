package games.my.cloud.repositories.game_sessions

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/**
 * The user's played sessions, newest first.
 */
interface GameSessionsRepository {

    /**
     * The sessions in pages of [pageSize]; throws NoAuthException while logged out.
     */
    suspend fun getGameSessionsPaged(pageSize: Int): Flow<PagingData<RepoGameSession>>
}
