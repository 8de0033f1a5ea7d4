package games.my.cloud.localdata.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import games.my.cloud.localdata.db.entity.TariffEntity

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
