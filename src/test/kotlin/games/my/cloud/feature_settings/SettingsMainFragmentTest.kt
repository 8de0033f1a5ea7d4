/*
 * Checks the settings menu and the profile in a RootActivity that Robolectric builds after the
 * onboarding is completed and "code-free" is logged in. Every test first calls openSettings. It
 * then clicks views and waits with idleUntil on the NavController's current destination or on the
 * texts the window shows. standIn is stopped after each test.
 */
package games.my.cloud.feature_settings

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.find
import games.my.cloud.repositories.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The settings menu and the profile of a logged-in user (`code-free` at the stand-in cloud
 * server), reached from the app's start through the Settings tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class SettingsMainFragmentTest {

    private val standIn = CloudStandIn()
    private val activity = run {
        // Both writes happen before the activity is built and set up, so the app starts on the
        // library with the user logged in.
        OnboardingRepository(standIn.app).completeOnboarding()
        standIn.logIn("code-free")
        Robolectric.buildActivity(RootActivity::class.java).setup().get()
    }
    /**
     * Resolved right after setup has created the nav host; every test reads the current
     * destination through it.
     */
    private val navController: NavController = Navigation.findNavController(activity, R.id.navHostFragment)
    /**
     * A getter, so every search starts from the activity's whole window at the moment of the call.
     */
    private val root: View get() = activity.window.decorView

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun theSettingsTabShowsTheMenu() {
        openSettings()

        assertEquals(R.id.settingsMainFragment, navController.currentDestination!!.id)
        // containsAll ignores order and extra texts, so the menu may hold more rows than these
        // six.
        assertTrue(texts().containsAll(listOf("Гость", "Тариф", "Платёжная информация", "История сессий", "Уведомления", "Выйти")))
    }

    @Test
    fun tappingARowOpensItsSection() {
        openSettings()

        (root.find { it is TextView && it.text == "История сессий" }!!.parent as View).performClick()
        // Waits for any change of destination; the assertion then names the one expected.
        idleUntil { navController.currentDestination!!.id != R.id.settingsMainFragment }

        assertEquals(R.id.settingsSessionsFragment, navController.currentDestination!!.id)
    }

    @Test
    fun tappingTheTitleOpensTheProfile() {
        openSettings()

        root.find { it.id == R.id.appBarFake }!!.performClick()
        // The ID "1002" is shown only once the profile has loaded, so its text marks the screen as
        // ready.
        idleUntil { "1002" in texts() }

        assertEquals(R.id.profileFragment, navController.currentDestination!!.id)
        assertTrue(texts().containsAll(listOf("guest", "ID", "1002", "Анна", "Смирнова", "guest@mail.example")))
    }

    @Test
    fun backFromTheProfileShowsTheMenuWhoseRowsStillWork() {
        openSettings()
        root.find { it.id == R.id.appBarFake }!!.performClick()
        idleUntil { "1002" in texts() }

        // Back goes through the activity's dispatcher, the same path a system back press takes.
        activity.onBackPressedDispatcher.onBackPressed()
        // Waits for the destination and the "Выйти" row together, so the row clicked next already
        // exists in the restored menu.
        idleUntil { navController.currentDestination!!.id == R.id.settingsMainFragment && "Выйти" in texts() }
        (root.find { it is TextView && it.text == "Выйти" }!!.parent as View).performClick()
        // Reaching the logout dialog shows that the menu's rows still respond after coming back
        // from the profile.
        idleUntil { navController.currentDestination!!.id == R.id.logoutDialogFragment }
    }

    @Test
    fun tappingTheIdCopiesIt() {
        openSettings()
        root.find { it.id == R.id.appBarFake }!!.performClick()
        idleUntil { "1002" in texts() }

        (root.find { it is TextView && it.text == "1002" }!!.parent as View).performClick()
        idleUntil { true }

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first clip item must hold exactly the tapped ID.
        assertEquals("1002", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** Waits for the library, then taps the Settings tab and waits for the menu's rows. */
    private fun openSettings() {
        // In the bottom bar, the view with the id settingsMainFragment is the Settings tab, so the
        // bar and that item must both exist before the click.
        idleUntil { root.find { it is BottomNavigationView } != null && root.findViewById<View>(R.id.settingsMainFragment) != null }
        root.findViewById<View>(R.id.settingsMainFragment).performClick()
        // "Тариф" and "Гость" mark the menu as filled before the tests look for its rows.
        idleUntil { "Тариф" in texts() && "Гость" in texts() }
    }

    /**
     * Texts are gathered from the activity's window only.
     */
    private fun texts(): List<String> = ScreenTexts.texts(root)
}
