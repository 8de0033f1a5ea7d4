package games.my.cloud.feature_settings.help

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.CloudStandIn
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import repository.OnboardingRepository

/**
 * The Help tab of a logged-in user (`code-free` at the stand-in cloud server): it opens the games
 * SDK's support widget.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class HelpFragmentTest {

    private val standIn = CloudStandIn()
    private val activity = run {
        OnboardingRepository(standIn.app).completeOnboarding()
        standIn.logIn("code-free")
        Robolectric.buildActivity(RootActivity::class.java).setup().get()
    }
    private val navController: NavController = Navigation.findNavController(activity, R.id.navHostFragment)
    private val root: View get() = activity.window.decorView

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun theHelpTabStartsTheSupportWidget() {
        idle { find(root) { it is BottomNavigationView } != null && root.findViewById<View>(R.id.helpFragment) != null }
        root.findViewById<View>(R.id.helpFragment).performClick()
        idle { navController.currentDestination?.id == R.id.helpFragment }
        idle { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals(R.id.helpFragment, navController.currentDestination!!.id)
        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.contains("support", ignoreCase = true))
    }

    private fun texts(): List<String> = ScreenTexts.texts(root)

    /** Lets the main thread run until [condition] holds (the stand-in server's answers come back). */
    private fun idle(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < deadline)
        throw AssertionError("timed out on ${navController.currentDestination}; the screen shows ${texts()}")
    }

    private fun find(view: View, predicate: (View) -> Boolean): View? {
        if (predicate(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), predicate)?.let { return it }
        return null
    }
}
