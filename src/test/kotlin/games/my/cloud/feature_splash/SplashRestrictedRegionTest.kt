/*
 * A single test starts the splash against a Cloud that serves the restricted-region data. It waits
 * for the video view to become visible. It then checks the message, the looping playback and that
 * navigation stayed on the splash. The server is started once per class and stopped afterwards.
 */
package games.my.cloud.feature_splash

import android.view.View
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The splash where the stand-in server says the service is closed in the user's region.
 */
@RunWith(RobolectricTestRunner::class)
class SplashRestrictedRegionTest {

    @Test
    fun restrictedRegionShowsTheLoopingNotAvailableVideoAndGoesNowhere() {
        val start = StartScreensHost()
        // screen is the host's primary navigation fragment, here the splash, so the view and the
        // video come from it.
        val view = start.screen.requireView()
        val video = view.findViewById<PlayerView>(R.id.video)
        start.idle { video.visibility == View.VISIBLE }

        assertTrue(ScreenTexts.texts(view).contains("Сервис недоступен в вашем регионе"))
        // REPEAT_MODE_ALL makes the video loop, and playWhenReady means it plays without any user
        // action.
        assertEquals(Player.REPEAT_MODE_ALL, video.player!!.repeatMode)
        assertTrue(video.player!!.playWhenReady)
        // In a restricted region the app does not leave the splash.
        assertEquals(R.id.splashFragment, start.currentDestination)
        start.close()
    }

    companion object {
        /**
         * A different data resource makes the server report the region as closed.
         */
        private val cloud = StartScreensHost.Cloud("/cloudserver/cloud-data-restricted.json")

        @BeforeClass
        @JvmStatic
        fun startCloud() = cloud.start()

        @AfterClass
        @JvmStatic
        fun stopCloud() = cloud.stop()
    }
}
