package games.my.cloud.feature_onboarding

import android.os.Looper
import com.google.android.exoplayer2.ui.PlayerView
import games.my.cloud.R
import games.my.cloud.RootApp
import games.my.cloud.ScreenTexts
import games.my.cloud.repositories.CloudStandIn
import org.junit.After
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowChoreographer
import repository.OnboardingRepository

/** The TV build's first start: the onboarding video with Skip, then the library. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyLoad.ON)
class OnboardingTVTest {

    private val standIn = CloudStandIn()

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun skipLeavesTheVideoForTheLibrary() {
        // Robolectric's Choreographer would run the loader's frames whenever the main looper idles,
        // moving the clock on until the video's load fails (no video host here), which also ends the onboarding
        ShadowChoreographer.setPaused(true)
        val app = RootApp()
        app.idle { app.destination == R.id.onboardingTVFragment && "Пропустить" in app.texts() }
        assertTrue(app.find { it is PlayerView } != null)

        // at once: the video's failed load would end the onboarding too, some seconds of the clock later
        ScreenTexts.clickText(app.root, "Пропустить")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(R.id.libraryFragment, app.destination)
        assertNull(app.navController.previousBackStackEntry) // neither the splash nor the video under it
        assertTrue(OnboardingRepository(standIn.app).isOnboardingCompleted())
    }
}
