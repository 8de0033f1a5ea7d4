package games.my.cloud.feature_auth

import android.content.Intent
import android.net.Uri
import android.os.Looper
import games.my.cloud.R
import games.my.cloud.RootScreen
import games.my.cloud.ScreenTexts
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * Logging in through the log-in screen (the TV code and QR) against the stand-in cloud server,
 * which confirms a code once it is entered on its website page for an account.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AuthTVFragmentTest {

    private lateinit var screen: RootScreen

    @After
    fun tearDown() = screen.standIn.stop()

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun onTvAfterALogOutTheCodeWaitsUntilEnteredOnTheSiteThenLogsInThatAccount() {
        screen = RootScreen(logIn = "code-free")
        screen.idle { screen.destination == R.id.libraryFragment }
        screen.standIn.component.navigation.navigate(R.id.action_global_LogoutTVDialogFragment)
        screen.idle { "Вы действительно хотите выйти?" in screen.texts() }
        ScreenTexts.clickText(screen.root, "Выйти")
        screen.idle { "482913" in screen.texts() }

        // 10 s of polls (one each 3 s): nobody entered the code, so the screen waits logged out.
        repeat(200) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)).also { Thread.sleep(10) } }
        assertFalse(screen.standIn.auth.isLoggedIn())
        assertEquals(R.id.authFragment, screen.destination)

        assertTrue("подключён" in screen.standIn.enterTvCode("482913", login = "code-player"))
        screen.idle { screen.standIn.auth.isLoggedIn() && screen.destination == R.id.libraryFragment }
        assertEquals("1001", userId())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun onAPhoneTheLoginTabShowsTheCodeAndTheReturnLinkLogsIn() {
        screen = RootScreen(logIn = null)
        screen.openTab(R.id.authFragment)
        screen.idle { "482913" in screen.texts() }

        screen.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mygamescloud://auth?code=code-free")))
        screen.idle { screen.destination == R.id.libraryFragment && screen.root.findViewById<android.view.View>(R.id.settingsMainFragment) != null }
        assertEquals("1002", userId())
        assertTrue(screen.root.findViewById<android.view.View>(R.id.authFragment) == null)
    }

    private fun userId(): String = runBlocking { screen.standIn.api.getUserInfo(screen.standIn.auth.getAuthToken()).id!! }
}
