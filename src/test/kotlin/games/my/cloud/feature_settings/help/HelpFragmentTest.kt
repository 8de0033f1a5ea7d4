package games.my.cloud.feature_settings.help

import android.view.View
import android.widget.EditText
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import games.my.cloud.R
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
        idleUntil { root.find { it is BottomNavigationView } != null && root.findViewById<View>(R.id.helpFragment) != null }
        root.findViewById<View>(R.id.helpFragment).performClick()
        idleUntil { navController.currentDestination?.id == R.id.helpFragment }
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals(R.id.helpFragment, navController.currentDestination!!.id)
        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.contains("support", ignoreCase = true))
    }
}
