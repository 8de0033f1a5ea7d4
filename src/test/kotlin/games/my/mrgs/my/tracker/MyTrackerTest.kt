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
import services.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class MyTrackerTest {
    private lateinit var server: MrgsStubServer

    @After
    fun tearDown() = server.stop()

    @Test
    fun trackEventReachesTheTracker() {
        server = MrgsTestSdk.start(MRGSMyTrackerParams.init("tracker-app"))

        MRGSMyTracker.getInstance().trackEvent("Game_Session", mapOf("game_id" to "7"))

        assertTrue(MyTracker.trackedEvents.contains("Game_Session"))
    }

    @Test
    fun integrationCheckTellsTheTrackerItsAppIdIsValid() {
        server = MrgsTestSdk.start(MRGSMyTrackerParams.init("00000000000000000000"))

        val diagnostics = ServiceLocator.get(MRGSMyTrackerDiagnostics::class.java)
        MrgsTestSdk.await { diagnostics.appIdValid == true }
        assertTrue(diagnostics.appIdAddedToConsole!!)
    }

    @Test
    fun launchAndUserChangeReachTheTrackerModule() {
        server = MrgsTestSdk.start(MRGSMyTrackerParams.init("tracker-app"))
        MRGSMyTracker.customUserIdEnabled = true

        Robolectric.buildActivity(Activity::class.java).setup()
        MRGSUsers.getInstance().setUserId("42")

        assertTrue(MyTracker.trackedEvents.contains("launch"))
        assertTrue(MyTracker.trackedEvents.contains("authorizeUser"))
        MRGSMyTracker.customUserIdEnabled = false
        MRGSUsers.getInstance().setUserId(null)
    }
}
