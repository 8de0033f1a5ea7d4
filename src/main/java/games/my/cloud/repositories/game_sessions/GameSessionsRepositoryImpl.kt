/*
 * Builds a paging flow of game sessions. The auth token is read once per call, and the Pager
 * builds a new GameSessionsPagingSource with that token whenever it needs a source.
 */
package games.my.cloud.repositories.game_sessions

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import remote.ApiClient
import games.my.cloud.repositories.auth.AuthRepository
import kotlinx.coroutines.flow.Flow

class GameSessionsRepositoryImpl(
    val cloudApi: ApiClient,
    val authRepository: AuthRepository
) : GameSessionsRepository {

    override suspend fun getGameSessionsPaged(pageSize: Int): Flow<PagingData<RepoGameSession>> {

        // Every source created by this flow reuses this token until getGameSessionsPaged is called
        // again.
        val authToken = authRepository.getAuthToken()
        return Pager(
            PagingConfig(
                pageSize = pageSize,
                enablePlaceholders = false
            )
        ) {
            GameSessionsPagingSource(cloudApi, authToken)
        }.flow
    }
}
