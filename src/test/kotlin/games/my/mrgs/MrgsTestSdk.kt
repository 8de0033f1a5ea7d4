package games.my.mrgs

import android.os.Looper
import games.my.mrgs.authentication.MRGSMyGamesAuthParams
import mrgsserver.MrgsStubServer
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The games SDK as the app starts it: the stand-in server is started and the SDK's server setting
 * pointed at it before Robolectric creates ThisApp (the test classes defer that with
 * `@LazyApplication(LazyLoad.ON)`), which then starts the SDK with the app's ids and modules.
 */
object MrgsTestSdk {

    fun start(): MrgsStubServer {
        // each test gets its own Application, so the billing singleton must be made anew
        games.my.mrgs.billing.MRGSBilling.instance = null
        val server = MrgsStubServer.start(MrgsStubServer.defaultData())
        System.setProperty(MRGServiceParams.SERVER_URL_PROPERTY, server.url())
        System.setProperty(MRGSMyGamesAuthParams.HOST_PROPERTY, server.url() + "oauth2/")
        RuntimeEnvironment.getApplication()
        return server
    }

    fun stop(server: MrgsStubServer) {
        server.stop()
        System.clearProperty(MRGServiceParams.SERVER_URL_PROPERTY)
        System.clearProperty(MRGSMyGamesAuthParams.HOST_PROPERTY)
    }

    /**
     * Sends the form of a page the SDK's WebView loaded, as the page's button does (to [action],
     * with the page's fields and [fields]), and returns where the host redirects the WebView.
     */
    fun submit(page: String, action: String, fields: String = ""): String {
        val connection = URL(URL(page), action).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write((page.substringAfter("?") + "&" + fields).toByteArray()) }
        return connection.getHeaderField("Location").also { connection.disconnect() }
    }

    /**
     * Runs the main looper until [done] holds, for answers coming back from the server. The wait
     * outlasts the SDK's 30 s HTTP timeouts: the transfer manager's one queue may still hold an
     * upload of an earlier test.
     */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
