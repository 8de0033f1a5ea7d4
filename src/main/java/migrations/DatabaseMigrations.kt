/*
 * Each Migration object lifts the schema one version with a single SQL statement, and Room runs
 * the needed ones in order: a database at version 3 upgraded to 18 goes through 3 to 4 and on up
 * to 17 to 18. The steps add columns to games, create the user, tariffs and launchers tables and
 * add to them, and index launchers by game_id.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The steps of the app database's schema, one per version from 1 (the games table with id and
 * name) to [games.my.cloud.localdata.db.CloudDatabase]'s version. Each step only adds: cached data
 * stays across an upgrade.
 */
object DatabaseMigrations {

    @JvmField
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Rows already stored get NULL in the new column.
            db.execSQL("ALTER TABLE games ADD COLUMN image TEXT")
        }
    }

    @JvmField
    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE games ADD COLUMN description TEXT")
        }
    }

    /** Games cached before this step count as not under maintenance. */
    @JvmField
    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // SQLite adds a NOT NULL column only when it has a default, and that default also
            // fills the existing rows.
            db.execSQL("ALTER TABLE games ADD COLUMN maintenance INTEGER NOT NULL DEFAULT 0")
        }
    }

    @JvmField
    val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE games ADD COLUMN code TEXT")
        }
    }

    @JvmField
    val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // IF NOT EXISTS keeps the step from failing when the table is already there.
            db.execSQL("CREATE TABLE IF NOT EXISTS user (id TEXT NOT NULL, name TEXT, avatar_url TEXT, PRIMARY KEY(id))")
        }
    }

    @JvmField
    val MIGRATION_6_7 = object : Migration(6, 7) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // This step and the ones up to 11 each add one nullable text column to user, so old
            // rows get NULL there.
            db.execSQL("ALTER TABLE user ADD COLUMN nickname TEXT")
        }
    }

    @JvmField
    val MIGRATION_7_8 = object : Migration(7, 8) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE user ADD COLUMN first_name TEXT")
        }
    }

    @JvmField
    val MIGRATION_8_9 = object : Migration(8, 9) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE user ADD COLUMN last_name TEXT")
        }
    }

    @JvmField
    val MIGRATION_9_10 = object : Migration(9, 10) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE user ADD COLUMN email TEXT")
        }
    }

    @JvmField
    val MIGRATION_10_11 = object : Migration(10, 11) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE user ADD COLUMN sex TEXT")
        }
    }

    @JvmField
    val MIGRATION_11_12 = object : Migration(11, 12) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS tariffs (id TEXT NOT NULL, name TEXT, PRIMARY KEY(id))")
        }
    }

    /** Games cached before this step came from regular catalogue pages. */
    @JvmField
    val MIGRATION_12_13 = object : Migration(12, 13) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The default is required for NOT NULL and is what old rows get. Room compares the
            // resulting table with the entity's, so the type and nullability here must match it.
            db.execSQL("ALTER TABLE games ADD COLUMN type TEXT NOT NULL DEFAULT 'REGULAR_GAMES'")
        }
    }

    @JvmField
    val MIGRATION_13_14 = object : Migration(13, 14) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE games ADD COLUMN genre TEXT")
        }
    }

    @JvmField
    val MIGRATION_14_15 = object : Migration(14, 15) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // SQLite generates local_id on insert, so a row needs no id of its own; id and path
            // may be NULL.
            db.execSQL("CREATE TABLE IF NOT EXISTS launchers (local_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, game_id INTEGER NOT NULL, id INTEGER, title TEXT NOT NULL, path TEXT)")
        }
    }

    @JvmField
    val MIGRATION_15_16 = object : Migration(15, 16) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The name follows Room's default index name for game_id on launchers, and Room checks
            // indices against the entity's.
            db.execSQL("CREATE INDEX IF NOT EXISTS index_launchers_game_id ON launchers (game_id)")
        }
    }

    @JvmField
    val MIGRATION_16_17 = object : Migration(16, 17) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE launchers ADD COLUMN platform TEXT")
        }
    }

    @JvmField
    val MIGRATION_17_18 = object : Migration(17, 18) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Games without a launcher keep NULL here.
            db.execSQL("ALTER TABLE games ADD COLUMN launcher_id INTEGER")
        }
    }
}
