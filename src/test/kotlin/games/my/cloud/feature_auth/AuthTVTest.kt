package games.my.cloud.feature_auth

import android.view.KeyEvent
import android.view.View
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
 * Logging in on the TV from the library's top bar: the code and QR, which the stand-in cloud
 * server confirms once the code is entered on its website page for an account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyLoad.ON)
class AuthTVTest {

    private val screen = RootScreen(logIn = null)

    @After
    fun tearDown() = screen.standIn.stop()

    @Test
    fun theConfirmedCodeLogsInAndTheLibraryShowsTheRecentGames() {
        // "Войти" shows on the library only while logged out.
        screen.idle { screen.destination == R.id.libraryFragment && "Войти" in screen.texts() }
        screen.root.findViewById<View>(R.id.loginBtn).performClick()
        screen.idle { screen.destination == R.id.authFragment && "482913" in screen.texts() }

        // Confirms the shown code for the account "code-player", as the website page would; the
        // reply text contains "подключён" on success.
        assertTrue("подключён" in screen.standIn.enterTvCode("482913", login = "code-player"))
        // "Недавние" appears only once the log-in has gone through and the library has reloaded.
        screen.idle { screen.destination == R.id.libraryFragment && "Недавние" in screen.texts() }
        assertEquals("1001", runBlocking { screen.standIn.api.getUserInfo(screen.standIn.auth.getAuthToken()).id })
    }

    @Test
    fun oneBackOnTheLogInReturnsToTheScreenThatOpenedIt() {
        screen.idle { screen.destination == R.id.libraryFragment && "Войти" in screen.texts() }
        screen.root.findViewById<View>(R.id.navPromocode).performClick()
        screen.idle { screen.destination == R.id.promoCodeTVFragment }
        screen.root.findViewById<View>(R.id.login).performClick()
        screen.idle { screen.destination == R.id.authFragment && "482913" in screen.texts() }

        // A whole Back press, down then up, as a remote sends it.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { screen.activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        // Waits only for leaving the log-in, then checks that the screen reached is the promo-code
        // screen and not the library.
        screen.idle { screen.destination != R.id.authFragment }
        assertEquals(R.id.promoCodeTVFragment, screen.destination)
    }
}
