/*
 * Robolectric tests of the MRGSBilling facade, each against a fresh MrgsStubServer that setUp
 * starts and tearDown stops. The first two check local effects right after the call, while the
 * consume test waits for a server round trip to reach a registered listener.
 */
package games.my.mrgs.billing

import games.my.mrgs.MRGSMap
import games.my.mrgs.MRGService
import games.my.mrgs.MrgsTestSdk
import games.my.mrgs.internal.MRGSTransferManager
import mrgsserver.MrgsStubServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import services.ServiceLocator
import tracking.BillingUsage

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BillingTest {
    private lateinit var server: MrgsStubServer

    @Before
    fun setUp() {
        server = MrgsTestSdk.start()
    }

    @After
    fun tearDown() = MrgsTestSdk.stop(server)

    @Test
    fun billingModuleInstallsGooglePlayBilling() {
        assertEquals("google", MRGSBilling.getInstance().billingName)
    }

    @Test
    fun restoreTransactionReachesGoogleBilling() {
        MRGSBilling.getInstance().restoreTransaction()

        // Read with no wait, so the flag has to be set during the restoreTransaction call itself.
        assertTrue(ServiceLocator.get(BillingUsage::class.java).restoreRequested)
    }

    @Test
    fun consumeNoticeReachesServerAndItsAnswerTheListener() {
        var answer: String? = null
        // Either answer callback fills answer, so the wait below ends on success or failure and
        // the asserts then tell them apart.
        MRGService.getInstance().registerListener("BankFinishReceipt", object : MRGSTransferManager.TransferManagerListener {
            override fun uploadFinished(request: MRGSMap, response: String) { answer = response }
            override fun uploadFailed(request: MRGSMap, error: String, response: MRGSMap?) { answer = error }
            override fun requestCanceled(request: MRGSMap) {}
        })

        MRGSBilling.getInstance().notifyMRGSAboutConsume("coins_100", "GPA.1111")

        MrgsTestSdk.await { answer != null }
        assertTrue(server.state().getJSONObject("receipts").getJSONObject("GPA.1111").getBoolean("finished"))
        // The listener's answer is JSON whose "response" field is itself a JSON string, hence the
        // two parses.
        assertTrue(JSONObject(JSONObject(answer!!).getString("response")).getBoolean("finished"))
    }
}
