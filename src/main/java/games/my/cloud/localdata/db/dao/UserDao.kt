package games.my.cloud.localdata.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import games.my.cloud.localdata.db.entity.UserEntity

/**
 * Every function here blocks (Room 2.6.1 cannot process suspend functions against this Kotlin's
 * stdlib): call it off the main thread, e.g. in withContext(Dispatchers.IO).
 */
@Dao
abstract class UserDao {

    /**
     * Keeps [user] as the only cached user.
     */
    @Transaction
    open fun saveUser(user: UserEntity) {
        clear()
        insert(user)
    }

    /**
     * The cached user, null when none was saved since the last [clear].
     */
    @Query("SELECT * FROM user LIMIT 1")
    abstract fun getUser(): UserEntity?

    @Query("DELETE FROM user")
    abstract fun clear()

    @Insert
    protected abstract fun insert(user: UserEntity)
}
