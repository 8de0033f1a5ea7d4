/*
 * Drives the phone onboarding pager from its first page into the library through a
 * StartScreensHost backed by a cloud server that the whole class shares. The test clicks Next and
 * waits after each click for the pager to reach that page. It then checks that only the click on
 * the last page completes the onboarding and leaves the screen. The companion's cloud starts
 * before any test and stops after all of them, so every host built in a test relies on that order.
 */
package games.my.cloud.feature_onboarding

import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import games.my.cloud.feature_splash.StartScreensHost
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.OnboardingRepository

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @Test
    fun nextTurnsThePagesAndOnTheLastCompletesTheOnboardingIntoTheLibrary() {
        // The host opens directly on the onboarding destination, so the pager is reached without
        // the splash choosing where to go.
        val start = StartScreensHost(startDestination = R.id.onboardingFragment)
        val view = start.screen.requireView()
        val pager = view.findViewById<ViewPager2>(R.id.vpOnboarding)
        val next = view.findViewById<Button>(R.id.actionNext)
        // Five pages means four clicks of "Далее" before the button reads "ОК" on the last page.
        assertEquals(5, pager.adapter!!.itemCount)
        assertTrue(ScreenTexts.texts(view).contains("Сотни игр в облаке"))

        for (page in 1..4) {
            assertEquals("Далее", next.text)
            next.performClick()
            // performClick only asks the pager to scroll, so idle runs the host until currentItem
            // equals page (1 after the first click, 4 after the last) before the button text is
            // read again.
            start.idle { pager.currentItem == page }
        }
        assertEquals("ОК", next.text)
        assertEquals(R.id.onboardingFragment, start.currentDestination)
        // Reaching the last page alone must leave the onboarding incomplete; only the click below
        // completes it.
        assertFalse(OnboardingRepository(start.app).isOnboardingCompleted())

        next.performClick()
        // Waits for any move away from the onboarding; the next line then checks that the move
        // went to the library.
        start.idle { start.currentDestination != R.id.onboardingFragment }
        assertEquals(R.id.libraryFragment, start.currentDestination)
        assertTrue(OnboardingRepository(start.app).isOnboardingCompleted())
        start.close()
    }

    companion object {
        /**
         * Kept in the companion so that the static BeforeClass and AfterClass methods can reach
         * it.
         */
        private val cloud = StartScreensHost.Cloud()

        @BeforeClass
        @JvmStatic
        fun startCloud() = cloud.start()

        @AfterClass
        @JvmStatic
        fun stopCloud() = cloud.stop()
    }
}
