package games.my.cloud.repositories

import cloudserver.CloudStandInServer
import games.my.cloud.feature_game_open.game_card.GameCardFactory
import games.my.cloud.feature_library.CloudDatabaseModule
import games.my.cloud.feature_onboarding.tv.OkHttpClientFactory
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.repositories.auth.AuthRepositoryImpl
import kotlinx.coroutines.runBlocking
import local.StorageImpl
import org.robolectric.RuntimeEnvironment

/**
 * What the repositories are built on, as the app builds it: the API client pointed at the started
 * stand-in cloud server, the auth repository over the app's storage, the app's database.
 */
class CloudStandIn {

    val server = CloudStandInServer()
    val context = RuntimeEnvironment.getApplication()
    val api = run {
        System.setProperty(GameCardFactory.API_URL_PROPERTY, server.start())
        GameCardFactory.createApiClient(OkHttpClientFactory.buildOkHttpClient("57", "1.50.57m", "14"))
    }
    val auth = AuthRepositoryImpl(api, StorageImpl(context))

    private var openedDatabase: CloudDatabase? = null

    fun database(): CloudDatabase = openedDatabase ?: CloudDatabaseModule.createDatabase(context).also { openedDatabase = it }

    /** Logs in with one of the data's log-in codes (`code-player`, `code-free`, `code-new`). */
    fun logIn(code: String) = runBlocking { auth.authorize(code) }

    fun stop() {
        server.stop()
        System.clearProperty(GameCardFactory.API_URL_PROPERTY)
        openedDatabase?.close()
    }
}
