/*
 * Builds the cloud library's Room database under a fixed file name and registers each schema
 * migration from version 1 through 18, so an older install upgrades one step at a time.
 */
package games.my.cloud.feature_library

import android.content.Context
import androidx.room.Room
import games.my.cloud.localdata.db.CloudDatabase
import inject.InstanceFactory
import migrations.DatabaseMigrations

object CloudDatabaseModule : InstanceFactory {

    /**
     * Every call builds a separate database object. When an older file is opened, Room chains the
     * listed steps: a version 15 file runs 15_16, then 16_17, then 17_18. A later schema version
     * with no step added here leaves Room no path to upgrade.
     */
    @JvmStatic
    fun createDatabase(context: Context) =
        Room.databaseBuilder(context, CloudDatabase::class.java, "my_games_cloud")
            .addMigrations(
                DatabaseMigrations.MIGRATION_1_2,
                DatabaseMigrations.MIGRATION_2_3,
                DatabaseMigrations.MIGRATION_3_4,
                DatabaseMigrations.MIGRATION_4_5,
                DatabaseMigrations.MIGRATION_5_6,
                DatabaseMigrations.MIGRATION_6_7,
                DatabaseMigrations.MIGRATION_7_8,
                DatabaseMigrations.MIGRATION_8_9,
                DatabaseMigrations.MIGRATION_9_10,
                DatabaseMigrations.MIGRATION_10_11,
                DatabaseMigrations.MIGRATION_11_12,
                DatabaseMigrations.MIGRATION_12_13,
                DatabaseMigrations.MIGRATION_13_14,
                DatabaseMigrations.MIGRATION_14_15,
                DatabaseMigrations.MIGRATION_15_16,
                DatabaseMigrations.MIGRATION_16_17,
                DatabaseMigrations.MIGRATION_17_18
            )
            .build()

}
