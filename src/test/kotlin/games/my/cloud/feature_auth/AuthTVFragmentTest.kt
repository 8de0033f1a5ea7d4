package games.my.cloud.feature_auth

import android.content.Intent
import android.net.Uri
import games.my.cloud.R
import games.my.cloud.RootScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * Logging in through the log-in screen (the code and QR, on a phone too) against the stand-in cloud
 * server; the TV build's log-in is [AuthTVTest].
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AuthTVFragmentTest {

    /**
     * Assigned inside the test; tearDown reads it, so a test that fails before assigning it also
     * throws in tearDown.
     */
    private lateinit var screen: RootScreen

    @After
    fun tearDown() = screen.standIn.stop()

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun onAPhoneTheLoginTabShowsTheCodeAndTheReturnLinkLogsIn() {
        screen = RootScreen(logIn = null)
        screen.openTab(R.id.authFragment)
        screen.idle { "482913" in screen.texts() }

        screen.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mygamescloud://auth?code=code-free")))
        screen.idle { screen.destination == R.id.libraryFragment && screen.root.findViewById<android.view.View>(R.id.settingsMainFragment) != null }
        assertEquals("1002", userId())
        // The log-in view must be gone from the hierarchy, not only hidden.
        assertTrue(screen.root.findViewById<android.view.View>(R.id.authFragment) == null)
    }

    private fun userId(): String = runBlocking { screen.standIn.api.getUserInfo(screen.standIn.auth.getAuthToken()).id!! }
}
