/*
 * Robolectric tests that start billing for several store platforms and check what each path
 * reports to one shared MRGSBillingDelegate. That delegate appends every callback to answers, and
 * each test waits with MrgsTestSdk.await until the list fills, then reads or removes entries.
 * startBillingFor rebuilds the module for a given MRGSPlatform. The web-store test uses
 * MRGSMyGamesBilling directly, and the Google Play and Huawei tests unwrap DelegatingBilling to
 * call store callbacks by hand.
 */
package games.my.mrgs.billing

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.webkit.WebView
import games.my.cloud.R
import games.my.mrgs.MRGSPlatform
import games.my.mrgs.MRGSUsers
import games.my.mrgs.MRGService
import games.my.mrgs.MRGServiceParams
import games.my.mrgs.MrgsTestSdk
import games.my.mrgs.billing.internal.mygames.MyGamesBillingActivity
import mrgsserver.MrgsStubServer
import products.ProductItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StoresTest {
    private lateinit var server: MrgsStubServer
    /**
     * JUnit 4 makes a new StoresTest for each test method, so this list starts empty in every
     * test.
     */
    private val answers = mutableListOf<Any>()
    private val delegate = object : MRGSBillingDelegate {
        override fun onReceiveProductsResponse(response: MRGSBillingEntities.MRGSBankProductsResponse) { answers += response }
        override fun onReceiveProductsError(response: MRGSBillingEntities.MRGSBankProductsResponse) { answers += response }
        override fun onReceiveSuccessfulPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) { answers += result }
        override fun onReceiveFailedPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) { answers += result }
        override fun onReceivePendingPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) { answers += result }
        override fun onReceiveCancelledPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) { answers += result }
        override fun onTransactionsRestoreCompleted() { answers += "restored" }
    }

    @Before
    fun setUp() {
        server = MrgsTestSdk.start()
    }

    @After
    fun tearDown() {
        MRGSUsers.getInstance().setUserId(null)
        MrgsTestSdk.stop(server)
    }

    /** The billing module as the SDK starts it on a build for [platform]. */
    /** Asks [billing] for two products: the 10 hours come priced, the day is unknown to the store. */
    private fun assertListsHoursNotDays(billing: MRGSBilling) {
        billing.requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest().apply { add(listOf("cloud_hours_10", "cloud_days_1"), "cons") })
        MrgsTestSdk.await { answers.isNotEmpty() }
        // removeAt(0) rather than single(): callers later expect answers.single() to be their
        // purchase result, so the products response has to be taken out first.
        val products = answers.removeAt(0) as MRGSBillingEntities.MRGSBankProductsResponse
        assertEquals("299 ₽", products.validItems.single().price)
        assertEquals(listOf("cloud_days_1"), products.invalidItems)
    }

    private fun startBillingFor(platform: MRGSPlatform): MRGSBilling {
        // Cleared first because this helper can run more than once in a test, as the Amazon and
        // Samsung test does for two platforms in turn.
        MRGSBilling.instance = null
        val app = MRGService.getAppContext()
        // The extra-params map is keyed by class and always holds Samsung params in TEST operation
        // mode, whatever the platform; the last map is passed empty.
        MRGSBillingModule().initialize(MRGService.getInstance(),
            MRGServiceParams.init(app.getString(R.string.mrgs_app_id), app.getString(R.string.mrgs_app_secret), platform),
            hashMapOf<Any, Any>(MRGSSamsungBillingParams::class.java to MRGSSamsungBillingParams.init(MRGSSamsungBillingParams.OperationMode.TEST)), HashMap<Any, Any>())
        return MRGSBilling.getInstance().also { it.setDelegate(delegate) }
    }

    @Test
    fun webStoreListsProductsAndItsPaymentPageAnswersUnpaid() {
        // A started Activity gives buyItem a place to start the checkout from; that started intent
        // then builds MyGamesBillingActivity below.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MRGSUsers.getInstance().setUserId("42")
        val billing = MRGSMyGamesBilling.getInstance().also { it.setDelegate(delegate) }

        assertListsHoursNotDays(billing)

        billing.buyItem("cloud_hours_10")
        val checkout = Robolectric.buildActivity(MyGamesBillingActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The checkout's WebView is the first child of its content view. Its last loaded URL is
        // submitted to the server's /store/pay path, and the URL that comes back is handed to the
        // WebView's client as if the page had navigated there.
        val webView = checkout.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        val answer = MrgsTestSdk.submit(shadowOf(webView).lastLoadedUrl, "/store/pay")
        webView.webViewClient.shouldOverrideUrlLoading(webView, answer)

        MrgsTestSdk.await { answers.isNotEmpty() }
        val result = answers.single() as MRGSBillingEntities.MRGSBankPurchaseResult
        assertEquals("cloud_hours_10", result.productId)
        assertEquals(0, result.error.errorCode)
        // The result carries error code 0 while the server's order MG.1 stays unpaid, matching the
        // unpaid answer of the payment page.
        assertFalse(server.state().getJSONObject("store").getJSONObject("orders").getJSONObject("MG.1").getBoolean("paid"))
    }

    @Test
    fun facebookCloudStoreListsItsCatalogAndReportsACancelledPurchaseFailed() {
        Robolectric.buildActivity(Activity::class.java).setup()
        // the Facebook SDK's manifest provider inits it at app start; Robolectric starts providers only when asked
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        MRGSUsers.getInstance().setUserId("42")
        val billing = startBillingFor(MRGSPlatform.FACEBOOK_CLOUD)
        // the cloud daemon's side: it gets the SDK's requests and answers them by broadcast
        val app = MRGService.getAppContext()
        // The test names its own package as daemonPackageName, pairing with the receiver
        // registered below in this same app.
        app.getSharedPreferences("com.facebook.gamingservices.cloudgaming:preferences", 0).edit().putString("daemonPackageName", app.packageName).commit()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The request type picks the reply: the catalog lists only cloud_hours_10 at 299
                // ₽, a purchase is refused with code 1 and message cancelled, and any other type
                // gets an empty success.
                val answer = when (intent.getStringExtra("type")) {
                    "getCatalog" -> "\"success\":[{\"productID\":\"cloud_hours_10\",\"price\":\"299 ₽\"}]"
                    "purchase" -> "\"error\":{\"code\":1,\"type\":\"USER_CANCELED\",\"message\":\"cancelled\"}"
                    else -> "\"success\":{}"
                }
                // The reply echoes the request's requestID and splices in the chosen fragment,
                // e.g. {"requestID":"5","success":{}} for an unknown type.
                context.sendBroadcast(Intent("com.facebook.gamingservices.DAEMON_RESPONSE")
                    .putExtra("returnPayload", "{\"requestID\":\"${intent.getStringExtra("requestID")}\",$answer}"))
            }
        }, IntentFilter("com.facebook.gamingservices.DAEMON_REQUEST"), Context.RECEIVER_EXPORTED)

        assertListsHoursNotDays(billing)

        billing.buyItem("cloud_hours_10")
        MrgsTestSdk.await { answers.isNotEmpty() }
        val result = answers.single() as MRGSBillingEntities.MRGSBankPurchaseResult
        assertEquals("cloud_hours_10", result.productId)
        assertEquals("cancelled", result.error.errorText)
    }

    @Test
    fun amazonAndSamsungBillingReachTheirStoresAndReportThemMissing() {
        val amazon = startBillingFor(MRGSPlatform.AMAZON)
        amazon.requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest().apply { add(listOf("cloud_hours_10"), "cons") })
        MrgsTestSdk.await { answers.isNotEmpty() }
        // no Amazon Appstore on this device: the served SDK answers the request FAILED
        assertEquals("getProductData: FAILED", (answers.single() as MRGSBillingEntities.MRGSBankProductsResponse).error.errorText)

        var available: Boolean? = null
        // Checked right after the call with no await, so the availability callback has to run
        // during isBillingAvailable.
        startBillingFor(MRGSPlatform.SAMSUNG).isBillingAvailable(MRGService.getAppContext()) { available = it }
        assertEquals(false, available)
    }

    @Test
    fun googlePlayUpdateOfAnUnknownProductIsReportedFailed() {
        // The casts expect the ANDROID platform to give a DelegatingBilling wrapping a
        // GoogleBilling. Response code 0 is the Billing Library's OK, and onPurchasesUpdated is
        // called directly with no purchase flow started.
        val google = (startBillingFor(MRGSPlatform.ANDROID) as DelegatingBilling).delegate as GoogleBilling
        google.onPurchasesUpdated(com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(0).build(),
            listOf(com.android.billingclient.api.Purchase("{\"productId\":\"gone_sku\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "sig")))
        MrgsTestSdk.await { answers.isNotEmpty() }
        assertEquals("purchaseComplete failed, cause. Couldn't find product in cache.", (answers.single() as MRGSBillingEntities.MRGSBankPurchaseResult).error.errorText)
    }

    @Test
    fun googlePlayPendingPurchaseIsReportedPending() {
        val google = (startBillingFor(MRGSPlatform.ANDROID) as DelegatingBilling).delegate as GoogleBilling
        google.onPurchasesUpdated(com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(0).build(),
            listOf(com.android.billingclient.api.Purchase("{\"productId\":\"cloud_hours_10\",\"purchaseState\":4,\"purchaseToken\":\"t\",\"orderId\":\"GPA.2\"}", "sig")))
        MrgsTestSdk.await { answers.isNotEmpty() }
        assertEquals("GPA.2", (answers.single() as MRGSBillingEntities.MRGSBankPurchaseResult).transaction.transactionId)
    }

    @Test
    fun huaweiRestoreRunsItsQueuedTaskAndCompletesWithNothingOwned() {
        val huawei = (startBillingFor(MRGSPlatform.HUAWEI) as DelegatingBilling).delegate as HuaweiBilling
        huawei.products["cloud_hours_10"] = ProductItem(com.huawei.hms.iap.entity.ProductInfo().apply { productId = "cloud_hours_10" }, "cons")
        // Cleared after the product is cached, so the only task queued by restoreTransaction is
        // the restore, which poll then takes.
        huawei.taskQueue.clear()
        huawei.restoreTransaction()
        // the work waits for the store's connection; run as the connection runs it
        huawei.taskQueue.poll()!!.run()
        MrgsTestSdk.await { answers.isNotEmpty() }
        assertEquals(listOf<Any>("restored"), answers)
        // answers must hold just the restore marker, with no purchase result, and restoreRunning
        // must be false again once the restore has finished.
        assertFalse(huawei.restoreRunning)
    }
}
