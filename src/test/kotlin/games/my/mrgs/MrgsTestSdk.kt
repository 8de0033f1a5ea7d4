package games.my.mrgs

import android.os.Looper
import mrgsserver.MrgsStubServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the stand-in games SDK server and the SDK on the test's Application, pointed at it. */
object MrgsTestSdk {
    const val APP_ID = "cloud-games"
    const val APP_SECRET = "secret"

    fun start(vararg moduleParams: common.MRGSParams): MrgsStubServer {
        // each test gets its own Application, so the billing singleton must be made anew
        games.my.mrgs.billing.MRGSBilling.instance = null
        val server = MrgsStubServer.start(MrgsStubServer.defaultData())
        val params = MRGServiceParams.init(APP_ID, APP_SECRET, MRGSPlatform.ANDROID)
        params.setServerUrl(server.url())
        params.setPushIcon("ic_push_mrgs")
        MRGService.service(RuntimeEnvironment.getApplication(), params, *moduleParams)
        return server
    }

    /** Runs the main looper until [done] holds, for answers coming back from the server. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
