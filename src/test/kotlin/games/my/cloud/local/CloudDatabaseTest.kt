/*
 * Opens the app's Room database through CloudDatabaseModule.createDatabase, in coroutines on
 * Dispatchers.IO, and checks the games DAO. It covers launchers saved per game, a chosen launcher
 * id kept when the game's page is inserted again, and launcher lists replaced on save. It also
 * checks that a hand-made version-1 file migrates to the current schema and keeps its rows.
 */
package games.my.cloud.local

import android.database.sqlite.SQLiteDatabase
import games.my.cloud.feature_library.CloudDatabaseModule
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.localdata.db.entity.GameEntity
import games.my.cloud.localdata.db.entity.LauncherEntity
import games.my.cloud.repositories.games.EntityType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The database as the app opens it (CloudDatabaseModule), off the main thread as the repositories
 * use it.
 */
@RunWith(RobolectricTestRunner::class)
class CloudDatabaseTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Holds whichever database a test opened so close() can release it. It stays null if a test
     * fails before opening one.
     */
    private var database: CloudDatabase? = null

    @After
    fun close() {
        database?.close()
    }

    /**
     * The code is built from the id, so game(1, ...) gets the code "code1" that is checked below.
     */
    private fun game(id: Int, name: String) =
        GameEntity(id, name, "https://cdn.example/$id.png", null, false, "code$id", EntityType.REGULAR_GAMES, null)

    @Test
    fun launchersRoundTripAndChosenLauncherSurvivesAPageRefresh() = runBlocking(Dispatchers.IO) {
        val dao = CloudDatabaseModule.createDatabase(context).also { database = it }.gamesDao()

        dao.insertOnlineGames(listOf(game(1, "One"), game(2, "Two")))
        dao.saveLaunchers(1, listOf(LauncherEntity(5, "Steam", "steam", "pc")))
        // Runs after saveLaunchers, so the chosen id 5 names a launcher that is already stored for
        // game 1.
        dao.setLauncherId(1, 5)

        val saved = dao.getLauncherEntity(1)
        assertEquals("code1", saved.game.code)
        assertEquals(listOf(5), saved.launchers.map { it.id })
        // Each saved launcher carries the id of the game it was saved under, here 1.
        assertEquals(1, saved.launchers.single().gameId)

        // The same page again, as a paging source caches it: the chosen launcher stays.
        dao.insertOnlineGames(listOf(game(1, "One renamed")))
        assertEquals(5, dao.getLauncherEntity(1).game.launcherId)
        // Together with the launcherId check above, this shows that re-inserting game 1 updates
        // its name but keeps its chosen launcher 5.
        assertEquals("One renamed", dao.getLauncherEntity(1).game.name)

        // Saving replaces the game's launchers.
        dao.saveLaunchers(1, listOf(LauncherEntity(6, "EGS", null, null), LauncherEntity(null, "Other", null, null)))
        assertEquals(listOf("EGS", "Other"), dao.observeLaunchers(1).first().launchers.map { it.title })
        // Saving launchers for game 1 leaves game 2 with none.
        assertTrue(dao.getLauncherEntity(2).launchers.isEmpty())
    }

    @Test
    fun aVersion1DatabaseUpgradesToTheCurrentSchemaKeepingItsGames() = runBlocking(Dispatchers.IO) {
        // The same file name that createDatabase opens, so Room finds this old file and migrates
        // it instead of creating a new one.
        val file = context.getDatabasePath("my_games_cloud")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE games (id INTEGER NOT NULL, name TEXT NOT NULL, PRIMARY KEY(id))")
            old.execSQL("INSERT INTO games (id, name) VALUES (7, 'Old game')")
            // Setting the SQLite user version to 1 makes Room run its migrations from version 1.
            old.version = 1
        }

        // Room checks the migrated tables against the entities and throws on any difference.
        val db = CloudDatabaseModule.createDatabase(context).also { database = it }
        val game = db.gamesDao().getLauncherEntity(7).game
        assertEquals("Old game", game.name)
        // The columns added by the migrations take their defaults: regular type, no maintenance,
        // no chosen launcher.
        assertEquals(EntityType.REGULAR_GAMES, game.type)
        assertFalse(game.maintenance)
        assertNull(game.launcherId)
        // 18 is the schema version the migrations must end at. The check fails if a new version is
        // added without changing it.
        assertEquals(18, db.openHelper.readableDatabase.version)
    }
}
