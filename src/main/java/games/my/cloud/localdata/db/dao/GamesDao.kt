package games.my.cloud.localdata.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import games.my.cloud.localdata.db.entity.GameEntity
import games.my.cloud.localdata.db.entity.GameWithLaunchers
import games.my.cloud.localdata.db.entity.LauncherEntity
import kotlinx.coroutines.flow.Flow

/**
 * Every function here blocks (Room 2.6.1 cannot process suspend functions against this Kotlin's
 * stdlib): call it off the main thread, e.g. in withContext(Dispatchers.IO).
 */
@Dao
abstract class GamesDao {

    /**
     * Inserts the games, or updates those already cached, with every column as given.
     */
    @Upsert
    abstract fun insertAll(games: List<GameEntity>)

    /**
     * Caches a page of games from the server. A page knows nothing of the launcher chosen for a
     * game, so each game keeps the launcher id it already has here.
     */
    @Transaction
    open fun insertOnlineGames(games: List<GameEntity>) {
        insertAll(games.map { it.copy(launcherId = getLauncherId(it.id)) })
    }

    @Query("SELECT launcher_id FROM games WHERE id = :gameId")
    protected abstract fun getLauncherId(gameId: Int): Int?

    /**
     * The cached game with its launchers; the game must have been cached before.
     */
    @Transaction
    @Query("SELECT * FROM games WHERE id = :gameId")
    abstract fun getLauncherEntity(gameId: Int): GameWithLaunchers

    /**
     * Replaces the launchers saved for the game with [launchers].
     */
    @Transaction
    open fun saveLaunchers(gameId: Int, launchers: List<LauncherEntity>) {
        deleteLaunchers(gameId)
        insertLaunchers(launchers.map { it.copy(gameId = gameId, localId = 0) })
    }

    @Query("DELETE FROM launchers WHERE game_id = :gameId")
    protected abstract fun deleteLaunchers(gameId: Int)

    @Insert
    protected abstract fun insertLaunchers(launchers: List<LauncherEntity>)

    @Query("UPDATE games SET launcher_id = :launcherId WHERE id = :gameId")
    abstract fun setLauncherId(gameId: Int, launcherId: Int?)

    /**
     * Emits the game with its launchers now and after every change of either table.
     */
    @Transaction
    @Query("SELECT * FROM games WHERE id = :gameId")
    abstract fun observeLaunchers(gameId: Int): Flow<GameWithLaunchers>
}
