package games.my.cloud.featureroot

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import games.my.cloud.R
import games.my.cloud.base.LoadingHost
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class RootActivityTest {

    private val cloud = CloudStandIn()
    private lateinit var controller: ActivityController<RootActivity>

    private fun start(): RootActivity {
        controller = Robolectric.buildActivity(RootActivity::class.java).setup()
        return controller.get()
    }

    private fun RootActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController.currentDestination?.id

    @After
    fun stop() = cloud.stop()

    @Test
    fun firstStartGoesFromTheSplashToOnboardingWithTheLoggedOutTabs() {
        val activity = start()
        idleUntil { activity.destination() == R.id.onboardingFragment }

        val tabs = activity.binding.bnvRoot!!.menu
        assertEquals(listOf(R.id.libraryFragment, R.id.helpFragment, R.id.authFragment), (0 until tabs.size()).map { tabs.getItem(it).itemId })
    }

    @Test
    fun anAuthCodeDeepLinkLogsTheUserIn() {
        start()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://cloud.example/auth?code=code-player")))
        idleUntil { cloud.auth.isLoggedIn() }

        // the logged-in tabs show at once, without the activity being created again
        val tabs = controller.get().binding.bnvRoot!!.menu
        idleUntil { tabs.findItem(R.id.settingsMainFragment) != null }
        assertTrue(tabs.findItem(R.id.authFragment) == null)
    }

    @Test
    fun theErrorBannerShowsAndItsRetryRunsTheFailedWork() {
        val activity = start()
        var retried = 0
        (activity as LoadingHost).showError { retried++ }
        shadowOf(Looper.getMainLooper()).idle()

        val banner = activity.binding
        assertEquals(View.VISIBLE, banner.errorContainer.visibility)
        assertEquals(activity.getString(R.string.error_network_title), banner.errorTitle.text.toString())
        banner.errorRetry.performClick()
        assertEquals(1, retried)

        (activity as LoadingHost).showError(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(banner.errorRetry.visibility != View.VISIBLE)
    }
}
