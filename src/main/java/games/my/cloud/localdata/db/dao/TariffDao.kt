package games.my.cloud.localdata.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import games.my.cloud.localdata.db.entity.TariffEntity

/**
 * Every function here blocks (Room 2.6.1 cannot process suspend functions against this Kotlin's
 * stdlib): call it off the main thread, e.g. in withContext(Dispatchers.IO).
 */
@Dao
abstract class TariffDao {

    @Query("SELECT * FROM tariffs")
    abstract fun getTariffs(): List<TariffEntity>

    /**
     * Replaces the cached tariffs with [tariffs].
     */
    @Transaction
    open fun saveTariffs(tariffs: List<TariffEntity>) {
        clear()
        insert(tariffs)
    }

    @Query("DELETE FROM tariffs")
    abstract fun clear()

    @Insert
    protected abstract fun insert(tariffs: List<TariffEntity>)
}
