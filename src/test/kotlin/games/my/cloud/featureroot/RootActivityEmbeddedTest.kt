/*
 * Starts RootActivity the way a host app does, with a log-in code, a list of tab names and a user
 * id in the Intent. Before that, onboarding is completed and a different user is logged in. The
 * first test checks that the code replaces that session, that the host's tabs show with icons, and
 * that picking another tab finishes the activity with that tab's name as the result. The second
 * test follows the plans screen's promo-code link to its screen.
 */
package games.my.cloud.featureroot

import android.content.Intent
import android.view.View
import androidx.navigation.Navigation
import com.google.android.material.tabs.TabLayout
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.idleUntil
import kotlinx.coroutines.runBlocking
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
 * The embedded build as a host app starts it: RootActivity with the user's log-in code, the host's
 * tabs and the user's id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class RootActivityEmbeddedTest {

    private val cloud = CloudStandIn()

    @After
    fun tearDown() = cloud.stop()

    private fun startFromTheHost(): RootActivity {
        // Completing onboarding lets the start reach the library, not onboarding. code-player is
        // user 1001, so if the extra's code-free logs in, the reported id changes to 1002.
        OnboardingRepository(cloud.app).completeOnboarding()
        cloud.logIn("code-player")
        return Robolectric.buildActivity(RootActivity::class.java, Intent(cloud.app, RootActivity::class.java)
            .putExtra("AUTH_CODE", "code-free")
            .putStringArrayListExtra("TABS_NAMES", arrayListOf("profile", "chat", "home", "live", "cloud"))
            .putExtra("user_id", "1002")).setup().get()
    }

    @Test
    fun theHostsCodeLogsInItsTabsShowAndAnotherTabGoesBackToTheHost() {
        val activity = startFromTheHost()
        val navController = Navigation.findNavController(activity, R.id.navHostFragment)
        val tabs = activity.binding.bnvRoot!!.menu
        // TABS_NAMES holds five names, so the menu should get five items, and "cloud" at index 4
        // should be the checked tab.
        idleUntil { tabs.size() == 5 && navController.currentDestination!!.id == R.id.libraryFragment }

        // the previous user logged out, the code's user logged in
        assertEquals("1002", runBlocking { cloud.api.getUserInfo(cloud.auth.getAuthToken()).id })
        assertTrue((0 until 5).all { tabs.getItem(it).icon != null } && tabs.getItem(4).isChecked)
        // the plans, bought by QR code on the website
        activity.findViewById<View>(R.id.qrCode).performClick()
        idleUntil { navController.currentDestination!!.id == R.id.tariffTVFragment }

        // The result "chat" checked next is the second name in TABS_NAMES. Picking it finishes the
        // activity so the host can show that tab.
        activity.binding.bnvRoot!!.findViewById<View>(1).performClick()
        assertEquals("chat", shadowOf(activity).resultIntent.getStringExtra("TAB"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thePromoCodeLinkOfThePlansOpensThePromoCode() {
        val activity = startFromTheHost()
        val navController = Navigation.findNavController(activity, R.id.navHostFragment)
        val root = activity.window.decorView
        idleUntil { navController.currentDestination!!.id == R.id.libraryFragment }
        activity.findViewById<View>(R.id.qrCode).performClick()
        idleUntil { navController.currentDestination!!.id == R.id.tariffTVFragment }

        // The plans screen's third tab, at index 2, holds the promo-code link.
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        // Layout and text reading both run inside the condition, so each poll sees the content the
        // tab switch has added so far.
        idleUntil { ScreenTexts.layOut(root); "У меня есть промокод" in ScreenTexts.texts(root) }
        ScreenTexts.clickText(root, "У меня есть промокод")
        idleUntil { navController.currentDestination!!.id == R.id.promoCodeFragment }
    }
}
