package games.my.cloud.repositories.games

import androidx.activity.toLocal
import games.my.cloud.localdata.db.dao.GamesDao
import games.my.cloud.remotedata.dto.GameResponse
import games.my.cloud.remotedata.dto.PagedResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Save genre games list
 */
fun CoroutineScope.saveGenreGames(
    gamesDao: GamesDao,
    response: PagedResponse<GameResponse>
): Job {
    // The insert runs in the receiver scope and is cancelled with it. Null items insert an empty
    // list.
    return launch {
        val localList = response.items?.map { it.toLocal() }.orEmpty()
        gamesDao.insertAll(localList)
    }
}
