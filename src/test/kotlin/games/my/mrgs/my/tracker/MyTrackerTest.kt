/*
 * Robolectric tests of MRGSMyTracker, checking what reaches the MyTracker class, the
 * MRGSMyTrackerDiagnostics in ServiceLocator and the listeners set on MRGSMyTracker. Each test
 * starts its own MrgsStubServer in its body, since the diagnostics test has to clear a flag before
 * the SDK starts; tearDown stops it.
 */
package games.my.mrgs.my.tracker

import com.my.tracker.MyTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import games.my.mrgs.MRGService
import games.my.mrgs.MRGSUsers
import games.my.mrgs.MrgsTestSdk
import games.my.mrgs.my.tracker.internal.MRGSMyTrackerDiagnostics
import mrgsserver.MrgsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import services.ServiceLocator

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MyTrackerTest {
    private lateinit var server: MrgsStubServer

    @After
    fun tearDown() = MrgsTestSdk.stop(server)

    @Test
    fun trackEventReachesTheTracker() {
        server = MrgsTestSdk.start()

        MRGSMyTracker.getInstance().trackEvent("Game_Session", mapOf("game_id" to "7"))

        assertTrue(MyTracker.trackedEvents.contains("Game_Session"))
    }

    @Test
    fun trackerListenerIsToldOfTheStartAndCanBeCleared() {
        server = MrgsTestSdk.start()
        var started: MRGSMyTracker? = null

        MRGSMyTracker.getInstance().setMyTrackerListener { started = it }
        // Cleared straight after being set, yet started is checked with no wait, so the listener
        // has to be called within these two calls.
        MRGSMyTracker.getInstance().setMyTrackerListener(null)

        assertNotNull(started)
    }

    @Test
    fun integrationCheckTellsTheTrackerItsAppIdIsValid() {
        val diagnostics = ServiceLocator.get(MRGSMyTrackerDiagnostics::class.java)
        diagnostics.appIdValid = null // an earlier test's app may have left its verdict
        server = MrgsTestSdk.start()

        MrgsTestSdk.await { diagnostics.appIdValid == true }
        // The wait ends on appIdValid being true; appIdAddedToConsole must then be set too, as !!
        // throws on null.
        assertTrue(diagnostics.appIdAddedToConsole!!)
    }

    @Test
    fun launchPurchaseAndUserChangeReachTheTrackerModule() {
        server = MrgsTestSdk.start()
        // Set on the class before the activity launch, and turned back off together with the user
        // id at the end of the test.
        MRGSMyTracker.customUserIdEnabled = true

        Robolectric.buildActivity(Activity::class.java).setup()
        MRGService.getInstance().onPurchase("{\"productId\":\"coins_100\"}", "{\"orderId\":\"GPA.1\"}", "signature")
        MRGSUsers.getInstance().setUserId("42")

        // The three events are expected from the activity start, onPurchase and setUserId, with no
        // wait between the calls and the check.
        assertTrue(MyTracker.trackedEvents.containsAll(listOf("launch", "purchase", "authorizeUser")))
        MRGSMyTracker.customUserIdEnabled = false
        MRGSUsers.getInstance().setUserId(null)
    }

    @Test
    fun deepLinkOfTheLaunchReachesTheAttributionListenerAndTheInstanceIdIsGiven() {
        server = MrgsTestSdk.start()
        Robolectric.buildActivity(Activity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("cloudgames://promo/spring"))).setup()

        var deepLink: String? = null
        // Set only after the deep-link activity has started and read with no wait, so the launch
        // link has to be handed over when the listener is set.
        MRGSMyTracker.getInstance().setAttributionListener { deepLink = it }
        var instanceId: String? = null
        MRGSMyTracker.getInstance().getInstanceId(RuntimeEnvironment.getApplication()) { instanceId = it }

        assertEquals("cloudgames://promo/spring", deepLink)
        MrgsTestSdk.await { instanceId != null }
        assertEquals(MyTracker.getInstanceId(RuntimeEnvironment.getApplication()), instanceId)
    }
}
