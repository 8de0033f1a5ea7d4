/*
 * Opens CommonSuccessFragment on a bare AppCompatActivity, inside a NavHostFragment whose
 * three-destination graph is built in code with plain int ids. The tests check that its title and
 * subtitle come from the arguments. They also check that its OK button goes to the destination
 * given under "NAVIGATION", or goes back when none is given. open() must run first in each test,
 * because it sets the navController and host fields the assertions read. It also attaches the
 * app's navigation to this controller, so the fragment's navigation goes through the test's graph.
 */
package games.my.cloud.base

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import games.my.cloud.ScreenTexts
import games.my.cloud.ThisApp
import games.my.cloud.base.common_screens.CommonSuccessFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonSuccessFragmentTest {

    /**
     * Set by open(); reading it before open() throws UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController
    private lateinit var host: NavHostFragment

    /** Opens the success screen over a first screen, with [arguments]. */
    private fun open(arguments: android.os.Bundle): CommonSuccessFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host = NavHostFragment()
        // commitNow adds the host at once, so its NavController exists on the next line; marking
        // it the primary navigation fragment makes it the one that handles Back.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        navController = host.navController
        // as RootActivity does: the app's navigation works over the host's NavController
        (activity.application as ThisApp).appComponent.navigation.attach(navController)
        // FIRST is the start destination, so navigating to SUCCESS stacks the success screen on
        // FIRST, and going back lands on FIRST (id 1).
        navController.graph = navController.createGraph(startDestination = FIRST) {
            fragment<Fragment>(FIRST)
            fragment<CommonSuccessFragment>(SUCCESS)
            fragment<Fragment>(NEXT)
        }
        navController.navigate(SUCCESS, arguments)
        // Runs the pending fragment transaction, so the success screen's view exists before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle()
        // After idling, the host's primary navigation fragment is the destination just shown.
        return host.childFragmentManager.primaryNavigationFragment as CommonSuccessFragment
    }

    @Test
    fun showsItsTextsAndOpensTheGivenDestination() {
        // "NAVIGATION" carries the destination id NEXT (3) for the OK button.
        val screen = open(bundleOf("NAVIGATION" to NEXT, "TITLE" to "Промокод активирован", "SUBTITLE" to "Вам начислено 60 минут"))
        assertTrue(ScreenTexts.texts(screen.requireView()).containsAll(listOf("Промокод активирован", "Вам начислено 60 минут")))

        ScreenTexts.clickText(screen.requireView(), "ОК")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NEXT, navController.currentDestination!!.id)
    }

    @Test
    fun withoutADestinationGoesBack() {
        val screen = open(bundleOf("TITLE" to "Готово"))
        ScreenTexts.clickText(screen.requireView(), "ОК")
        shadowOf(Looper.getMainLooper()).idle()
        // Without "NAVIGATION" the OK button pops the success screen, leaving FIRST (1) current.
        assertEquals(FIRST, navController.currentDestination!!.id)
    }

    private companion object {
        const val FIRST = 1
        const val SUCCESS = 2
        const val NEXT = 3
    }
}
