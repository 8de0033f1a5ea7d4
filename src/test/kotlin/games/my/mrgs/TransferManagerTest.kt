/*
 * Sends one request through MRGSTransferManager with the SDK started by MrgsTestSdk. It then waits
 * for the registered listener and checks both the state the server recorded and the answer it
 * returned.
 */
package games.my.mrgs

import games.my.mrgs.internal.MRGSTransferManager
import mrgsserver.MrgsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TransferManagerTest {
    private lateinit var server: MrgsStubServer

    @Before
    fun setUp() {
        server = MrgsTestSdk.start()
    }

    @After
    fun tearDown() = MrgsTestSdk.stop(server)

    @Test
    fun requestReachesServerAndAnswerReachesListener() {
        var answer: String? = null
        // Registered under the action name the request carries, so the answer reaches this
        // listener; a failure stores the error text, which also ends the wait.
        MRGService.getInstance().registerListener("clickPushNotification", object : MRGSTransferManager.TransferManagerListener {
            override fun uploadFinished(request: MRGSMap, response: String) { answer = response }
            override fun uploadFailed(request: MRGSMap, error: String, response: MRGSMap?) { answer = error }
            override fun requestCanceled(request: MRGSMap) {}
        })

        MRGSTransferManager.send(MRGSMap("GET", MRGSMap("action", "clickPushNotification")).addObject("POST", MRGSMap("pushArtikulId", 42)))

        // await keeps running the main looper so that the listener's callback can be delivered.
        MrgsTestSdk.await { answer != null }
        // The server records one click for push id 42, taken from the request's POST part.
        assertEquals(1, server.state().getJSONObject("pushes").getJSONObject("42").getInt("clicked"))
        assertEquals("clickPushNotification", org.json.JSONObject(answer!!).getString("action"))
    }
}
