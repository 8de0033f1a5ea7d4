package games.my.cloud.repositories

import cloudserver.CloudStandInServer
import com.vk.superapp.api.core.SuperappApiCore
import games.my.cloud.AppComponent
import games.my.cloud.RootApp
import games.my.cloud.ThisApp
import games.my.cloud.feature_game_open.game_card.GameCardFactory
import games.my.cloud.repositories.auth.AuthRepository
import kotlinx.coroutines.runBlocking
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import remote.ApiClient
import vkserver.VkStandInServer

/**
 * The app as it starts against the stand-in cloud and VK servers: the servers are started and the
 * app pointed at them before Robolectric creates ThisApp (the test classes defer that with
 * `@LazyApplication(LazyLoad.ON)`), so the repositories come from the running app's component.
 * Each test gets its own server (serving [dataResource]), app and component.
 */
class CloudStandIn(dataResource: String = "/cloudserver/cloud-data.json") {

    init {
        RootApp.restartComposeDispatchers()
    }

    val server = CloudStandInServer(dataResource)
    val vk = VkStandInServer()
    val app: ThisApp = run {
        System.setProperty(GameCardFactory.API_URL_PROPERTY, server.start())
        System.setProperty(SuperappApiCore.API_URL_PROPERTY, vk.start())
        RuntimeEnvironment.getApplication() as ThisApp
    }
    val component: AppComponent = app.appComponent
    val api: ApiClient get() = component.apiClientProvider.get()
    val auth: AuthRepository get() = component.authRepositoryProvider.get()

    /** Logs in with one of the data's log-in codes (`code-player`, `code-free`, `code-new`). */
    fun logIn(code: String) = runBlocking { auth.authorize(code) }

    /** Enters the TV [code] on the server's website page for the account with the log-in code [login]; answers the page. */
    fun enterTvCode(code: String, login: String): String {
        val page = URL(System.getProperty(GameCardFactory.API_URL_PROPERTY) + "tv").openConnection() as HttpURLConnection
        page.requestMethod = "POST"
        page.doOutput = true
        page.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        page.outputStream.use { it.write("code=$code&login=$login".toByteArray()) }
        return page.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    fun stop() {
        server.stop()
        vk.stop()
        System.clearProperty(GameCardFactory.API_URL_PROPERTY)
        // The VK URL stays on the stopped stand-in: a sign-in's late exchange-token request then fails here
        // instead of going to the real VK host.
        component.databaseProvider.get().close()
    }
}

/** Runs the main looper (once at least) until [condition] holds (an exception counts as not yet), for at most 10 s or [seconds]. */
fun idleUntil(condition: () -> Boolean) = idleUntil(10, condition)

fun idleUntil(seconds: Int, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + seconds * 1000
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (runCatching(condition).getOrDefault(false)) return
        Thread.sleep(10)
    } while (System.currentTimeMillis() < deadline)
    error("timed out")
}

/** The first view [predicate] accepts, this one or one under it, depth first. */
fun View.find(predicate: (View) -> Boolean): View? =
    if (predicate(this)) this else (this as? ViewGroup)?.let { (0 until it.childCount).firstNotNullOfOrNull { i -> it.getChildAt(i).find(predicate) } }
