/*
 * Shows DeviceWarningFragment as a dialog destination over a plain first screen. Its "Понятно"
 * button closes it, and only when the toggle was clicked first is the hidden flag saved in
 * OnboardingRepository. Its link starts an ACTION_VIEW intent. Each open() adds a new
 * NavHostFragment to the same activity and replaces navController, so the second open in the first
 * test works on a fresh graph. The warning's views live in the dialog's own window, so every
 * lookup goes through window().
 */
package games.my.cloud.base

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import games.my.cloud.ScreenTexts
import games.my.cloud.ThisApp
import games.my.cloud.feature_tariff.device_warning.DeviceWarningFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.OnboardingRepository

@RunWith(RobolectricTestRunner::class)
class DeviceWarningFragmentTest {

    /**
     * Built when the test instance is made; JUnit makes a new instance per test, so each test has
     * its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private lateinit var navController: NavController

    /** Opens the warning over a first screen, as the app's navigation does. */
    private fun open(): DeviceWarningFragment {
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        navController = host.navController
        // Declared with dialog<> so the warning opens as a dialog over FIRST, which stays the
        // current destination beneath it once it closes.
        navController.graph = navController.createGraph(startDestination = FIRST) {
            fragment<Fragment>(FIRST)
            dialog<DeviceWarningFragment>(WARNING)
        }
        (activity.application as ThisApp).appComponent.navigation.attach(navController)
        navController.navigate(WARNING)
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one warning is in this host, which holds because each
        // open() uses a new host.
        return host.childFragmentManager.fragments.filterIsInstance<DeviceWarningFragment>().single()
    }

    /**
     * The dialog's window decor view; the !! fails if the dialog has no window yet.
     */
    private fun DeviceWarningFragment.window() = requireDialog().window!!.decorView

    @Test
    fun dontShowAgainIsRememberedOnlyWhenTickedAndTheButtonCloses() {
        val warning = open()
        ScreenTexts.clickText(warning.window(), "Понятно")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FIRST, navController.currentDestination!!.id)
        // Closing without the toggle must leave the flag false; the repository is built fresh here
        // and reads what the fragment saved.
        assertFalse(OnboardingRepository(activity).isDeviceWarningHidden())

        val again = open()
        // Ticks the toggle before the button closes the second warning.
        ScreenTexts.clickToggle(again.window())
        shadowOf(Looper.getMainLooper()).idle()
        ScreenTexts.clickText(again.window(), "Понятно")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(OnboardingRepository(activity).isDeviceWarningHidden())
    }

    @Test
    fun theLinkOpensTheDevicesPage() {
        val warning = open()
        ScreenTexts.clickText(warning.window(), "Какие устройства подходят")
        shadowOf(Looper.getMainLooper()).idle()
        // The intent Robolectric recorded from startActivity; it is null if nothing was started,
        // and the next line then throws.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://games-portal.example/", opened.dataString)
    }

    private companion object {
        const val FIRST = 1
        const val WARNING = 2
    }
}
