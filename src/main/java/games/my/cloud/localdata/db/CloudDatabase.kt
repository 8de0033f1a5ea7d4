package games.my.cloud.localdata.db

import androidx.room.Database
import androidx.room.RoomDatabase
import games.my.cloud.localdata.db.dao.GamesDao
import games.my.cloud.localdata.db.dao.OfferwallDao
import games.my.cloud.localdata.db.dao.TariffDao
import games.my.cloud.localdata.db.dao.UserDao
import games.my.cloud.localdata.db.entity.GameEntity
import games.my.cloud.localdata.db.entity.LauncherEntity
import games.my.cloud.localdata.db.entity.TariffEntity
import games.my.cloud.localdata.db.entity.UserEntity

/**
 * The app's cache of server data. The version is the target of the last step in
 * [migrations.DatabaseMigrations]; a schema change needs both a new version and its step there.
 */
@Database(
    entities = [GameEntity::class, LauncherEntity::class, UserEntity::class, TariffEntity::class],
    version = 18,
    exportSchema = false
)
abstract class CloudDatabase : RoomDatabase() {
    abstract fun gamesDao(): GamesDao
    abstract fun userDao(): UserDao
    abstract fun tariffDao(): TariffDao
    abstract fun offerwallDao(): OfferwallDao
}
