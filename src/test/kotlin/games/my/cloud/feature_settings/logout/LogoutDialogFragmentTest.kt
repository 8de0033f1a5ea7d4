/*
 * Tests the logout dialog opened from the settings menu of a RootActivity built after the
 * onboarding is completed and "code-free" is logged in. openDialog walks from the library through
 * the Settings tab to the dialog. The dialog's views live in their own window, so dialogRoot
 * reaches them through the nav host's last child fragment. Confirming is checked against
 * CloudStandIn's auth, MRGSUsers, the back stack and the bottom bar's menu. Declining is checked
 * only against the destination, the login state and the bar.
 */
package games.my.cloud.feature_settings.logout

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.find
import games.my.cloud.repositories.idleUntil
import games.my.mrgs.MRGSUsers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import repository.OnboardingRepository

/**
 * Logging out from the settings menu of a logged-in user (`code-free` at the stand-in cloud
 * server): the dialog asks, and confirming logs out and goes back to the library.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class LogoutDialogFragmentTest {

    private val standIn = CloudStandIn()
    private val activity = run {
        OnboardingRepository(standIn.app).completeOnboarding()
        // Both writes come before the activity is built and set up, so the app starts logged in on
        // the library.
        standIn.logIn("code-free")
        Robolectric.buildActivity(RootActivity::class.java).setup().get()
    }
    private val navController: NavController = Navigation.findNavController(activity, R.id.navHostFragment)
    /**
     * A getter, so the nav host is looked up again on every use.
     */
    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    private val root: View get() = activity.window.decorView

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun confirmingLogsOutAndGoesToTheLibrary() {
        openDialog()
        // Waits until the SDK holds user "1002", so the null checked after logging out comes from
        // the logout and not from a user never set.
        idleUntil { MRGSUsers.getInstance().currentUserId == "1002" }

        ScreenTexts.clickText(dialogRoot()!!, "Выйти")
        // The settings screen's own loads may meet the log-out first and open the log-in over it;
        // the dialog's moves (library, then log-in) follow, so the test waits for them.
        idleUntil {
            // The wait ends only when all three hold together: logged out, on the auth screen, and
            // with the library directly beneath it.
            !standIn.auth.isLoggedIn() && navController.currentDestination!!.id == R.id.authFragment &&
                navController.previousBackStackEntry?.destination?.id == R.id.libraryFragment
        }
        // the games SDK no longer knows a user
        assertNull(MRGSUsers.getInstance().currentUserId)

        assertEquals(R.id.libraryFragment, navController.previousBackStackEntry!!.destination.id)
        // The auth item is awaited because it may appear after the navigation. The Settings item
        // is then expected gone and the library item kept.
        idleUntil { tabs().menu.findItem(R.id.authFragment) != null }
        assertNull(tabs().menu.findItem(R.id.settingsMainFragment))
        assertNotNull(tabs().menu.findItem(R.id.libraryFragment))
    }

    @Test
    fun decliningClosesTheDialog() {
        openDialog()

        // Declining must leave the dialog without logging out.
        ScreenTexts.clickText(dialogRoot()!!, "Отмена")
        idleUntil { navController.currentDestination!!.id == R.id.settingsMainFragment }

        // Still logged in, so the bar shows no auth item.
        assertTrue(standIn.auth.isLoggedIn())
        assertNull(tabs().menu.findItem(R.id.authFragment))
    }

    /** Waits for the library, opens the Settings tab and taps its Log out row. */
    private fun openDialog() {
        // Waits for the library and the Settings tab item before clicking it.
        idleUntil { navController.currentDestination?.id == R.id.libraryFragment && root.findViewById<View>(R.id.settingsMainFragment) != null }
        root.findViewById<View>(R.id.settingsMainFragment).performClick()
        idleUntil { "Выйти" in ScreenTexts.texts(root) }

        (root.find { it is TextView && it.text == "Выйти" }!!.parent as View).performClick()
        // A null root, while the dialog is not yet shown, gives null, and == true turns that into
        // false, so the wait goes on until the dialog shows the question.
        idleUntil { dialogRoot()?.let { "Вы действительно хотите выйти?" in ScreenTexts.texts(it) } == true }

        assertEquals(R.id.logoutDialogFragment, navController.currentDestination!!.id)
        assertFalse(ScreenTexts.texts(dialogRoot()!!).isEmpty())
    }

    private fun dialogRoot(): View? =
        (navHost.childFragmentManager.fragments.lastOrNull() as? LogoutDialogFragment)?.dialog?.window?.decorView

    /**
     * Throws if the window has no bottom bar, since find then returns null and the cast fails.
     */
    private fun tabs(): BottomNavigationView = root.find { it is BottomNavigationView } as BottomNavigationView
}
