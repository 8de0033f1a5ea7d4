package games.my.mrgs.my.tracker

import com.my.tracker.MyTracker
import android.app.Activity
import games.my.mrgs.MRGSUsers
import games.my.mrgs.MrgsTestSdk
import games.my.mrgs.my.tracker.internal.MRGSMyTrackerDiagnostics
import mrgsserver.MrgsStubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
    fun integrationCheckTellsTheTrackerItsAppIdIsValid() {
        val diagnostics = ServiceLocator.get(MRGSMyTrackerDiagnostics::class.java)
        diagnostics.appIdValid = null // an earlier test's app may have left its verdict
        server = MrgsTestSdk.start()

        MrgsTestSdk.await { diagnostics.appIdValid == true }
        assertTrue(diagnostics.appIdAddedToConsole!!)
    }

    @Test
    fun launchAndUserChangeReachTheTrackerModule() {
        server = MrgsTestSdk.start()
        MRGSMyTracker.customUserIdEnabled = true

        Robolectric.buildActivity(Activity::class.java).setup()
        MRGSUsers.getInstance().setUserId("42")

        assertTrue(MyTracker.trackedEvents.contains("launch"))
        assertTrue(MyTracker.trackedEvents.contains("authorizeUser"))
        MRGSMyTracker.customUserIdEnabled = false
        MRGSUsers.getInstance().setUserId(null)
    }
}
