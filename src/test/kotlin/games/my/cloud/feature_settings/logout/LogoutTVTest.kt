package games.my.cloud.feature_settings.logout

import android.os.Looper
import android.view.View
import games.my.cloud.R
import games.my.cloud.RootScreen
import games.my.cloud.ScreenTexts
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The TV log-out screen of a logged-in user (`code-free` at the stand-in cloud server), from the
 * library's profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyLoad.ON)
class LogoutTVTest {

    private val screen = RootScreen(logIn = "code-free")

    @After
    fun tearDown() = screen.standIn.stop()

    @Test
    fun confirmingLogsOutAndOpensTheLogInOverTheLibraryToWhichBackReturns() {
        screen.idle { screen.destination == R.id.libraryFragment }
        screen.root.findViewById<View>(R.id.profileBtn).performClick()
        screen.idle { "Вы действительно хотите выйти?" in screen.texts() }

        ScreenTexts.clickText(screen.root, "Выйти")
        screen.idle { screen.destination == R.id.authFragment }
        assertFalse(screen.standIn.auth.isLoggedIn())
        assertEquals(R.id.libraryFragment, screen.navController.previousBackStackEntry!!.destination.id)

        // 10 s of polls (one each 3 s): nobody entered the shown code, so the screen waits logged out.
        screen.idle { "482913" in screen.texts() }
        repeat(200) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)).also { Thread.sleep(10) } }
        assertFalse(screen.standIn.auth.isLoggedIn())
        assertEquals(R.id.authFragment, screen.destination)

        // Back returns to the library, the only screen left: not to the log-out question
        screen.activity.onBackPressedDispatcher.onBackPressed()
        screen.idle { screen.destination == R.id.libraryFragment }
        assertNull(screen.navController.previousBackStackEntry)
    }
}
