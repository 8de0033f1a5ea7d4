package games.my.cloud.feature_settings.logout

import games.my.cloud.R
import games.my.cloud.RootScreen
import games.my.cloud.ScreenTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The TV log-out screen of a logged-in user (`code-free` at the stand-in cloud server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyLoad.ON)
class LogoutTVFragmentTest {

    private val screen = RootScreen(logIn = "code-free")

    @After
    fun tearDown() = screen.standIn.stop()

    @Test
    fun confirmingLogsOutAndOpensTheLogInOverTheLibrary() {
        screen.idle { screen.destination == R.id.libraryFragment }
        screen.standIn.component.navigation.navigate(R.id.action_global_LogoutTVDialogFragment)
        screen.idle { "Вы действительно хотите выйти?" in screen.texts() }

        ScreenTexts.clickText(screen.root, "Выйти")
        screen.idle { screen.destination == R.id.authFragment }
        assertFalse(screen.standIn.auth.isLoggedIn())
        assertEquals(R.id.libraryFragment, screen.navController.previousBackStackEntry!!.destination.id)
    }
}
