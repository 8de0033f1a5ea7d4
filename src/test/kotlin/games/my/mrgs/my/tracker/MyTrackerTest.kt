package games.my.mrgs.my.tracker

import com.my.tracker.MyTracker
import games.my.mrgs.MRGSPlatform
import games.my.mrgs.MRGService
import games.my.mrgs.MRGServiceParams
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MyTrackerTest {
    @Test
    fun trackEventReachesTheTracker() {
        val params = MRGServiceParams.init("cloud-games", "secret", MRGSPlatform.ANDROID)
        MRGService.service(RuntimeEnvironment.getApplication(), params, MRGSMyTrackerParams.init("tracker-app"))

        MRGSMyTracker.getInstance().trackEvent("Game_Session", mapOf("game_id" to "7"))

        assertTrue(MyTracker.trackedEvents.contains("Game_Session"))
    }
}
