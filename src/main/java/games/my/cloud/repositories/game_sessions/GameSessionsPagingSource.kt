/*
 * Loads one page of game sessions from the API using a fixed auth token. Each returned item
 * becomes a RepoGameSession, and the shared paging logic in DefaultPagingSource handles the rest.
 */
package games.my.cloud.repositories.game_sessions

import remote.ApiClient
import games.my.cloud.repositories.games.DefaultPagingSource
import timber.log.Timber

class GameSessionsPagingSource(
    val api: ApiClient,
    val authToken: String,
) : DefaultPagingSource<RepoGameSession>() {

    override suspend fun getResponse(page: Int, size: Int): Pair<List<RepoGameSession>, Boolean> {
        val response = api.getGameSessions(page, size, authToken)
        Timber.d("sessions: page: $page, size: $size")
        // A missing item list yields an empty page. A null id or name becomes an empty string,
        // while the image and times stay nullable.
        return response.items.orEmpty().map {
            RepoGameSession(
                id = it.id.orEmpty(),
                name = it.name.orEmpty(),
                imageUrl = it.imageUrl,
                startTime = it.startTime,
                finishTime = it.finishTime,
            )
        } to (response.hasNext != null)
    }
}
