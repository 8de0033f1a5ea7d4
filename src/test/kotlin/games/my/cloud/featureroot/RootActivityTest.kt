/*
 * Starts RootActivity through Robolectric's activity controller against a new CloudStandIn for
 * each test. The tests check the start-up flow: onboarding with the logged-out tabs, the
 * notification-permission request, the discount offer giving way to the library, Back behaviour, a
 * purchase reaching the store's billing flow, an auth-code deep link, and the error banner's
 * retry. Stored state such as onboarding or a log-in is set before start(), so the activity reads
 * it as it is created. The destination helper gives the current navigation destination that
 * idleUntil polls.
 */
package games.my.cloud.featureroot

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import billingutils.BillingLogger
import com.android.billingclient.api.SkuDetails
import games.my.cloud.R
import games.my.cloud.base.LoadingHost
import games.my.cloud.feature_tariff.picker.TariffInfoData
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.idleUntil
import games.my.mrgs.MRGSUsers
import games.my.mrgs.billing.DelegatingBilling
import games.my.mrgs.billing.GoogleBilling
import games.my.mrgs.billing.MRGSBilling
import games.my.mrgs.billing.SkuProductInfo
import games.my.mrgs.notifications.internal.PostPermissionActivity
import kotlinx.coroutines.runBlocking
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
import repository.OnboardingRepository

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class RootActivityTest {

    /**
     * The run block fixes the order: the singleton is reset before CloudStandIn requests the
     * application, which then builds billing again.
     */
    private val cloud = run {
        // each test gets its own Application, so the billing singleton must be made anew
        MRGSBilling.instance = null
        CloudStandIn()
    }
    /**
     * Kept so a test can deliver newIntent to the same activity instead of building a new one.
     */
    private lateinit var controller: ActivityController<RootActivity>

    private fun start(): RootActivity {
        controller = Robolectric.buildActivity(RootActivity::class.java).setup()
        return controller.get()
    }

    private fun RootActivity.navHost() = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    /**
     * Null until the navigation graph is set. idleUntil compares it with a destination id, so null
     * just counts as not yet.
     */
    private fun RootActivity.destination() = navHost().navController.currentDestination?.id

    @After
    fun stop() = cloud.stop()

    @Test
    fun firstStartGoesFromTheSplashToOnboardingWithTheLoggedOutTabs() {
        val activity = start()
        idleUntil { activity.destination() == R.id.onboardingFragment }

        val tabs = activity.binding.bnvRoot!!.menu
        // Logged out, the bar holds exactly these three tabs, in this order.
        assertEquals(listOf(R.id.libraryFragment, R.id.helpFragment, R.id.authFragment), (0 until tabs.size()).map { tabs.getItem(it).itemId })
    }

    /** The games SDK's notification center, first used by the library, asks the user: the app targets API 34. */
    @Test
    fun theLibraryAsksForTheNotificationPermission() {
        // With onboarding done the start goes to the library, the first user of the SDK's
        // notification center.
        OnboardingRepository(cloud.app).completeOnboarding()
        val activity = start()
        // peek does not consume the started intent, so the nextStartedActivity read below still
        // finds it.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        // Targeting 34 is above API 33, where posting notifications became a runtime permission,
        // so the SDK has to ask.
        assertEquals(34, activity.applicationInfo.targetSdkVersion)
        assertEquals(PostPermissionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Neither the splash nor the offer stays under the library: Back from another tab returns to it, Back on it leaves the app. */
    @Test
    fun theDiscountOfferedAtTheStartGivesWayToTheLibraryOnWhichBackLeavesTheApp() {
        OnboardingRepository(cloud.app).completeOnboarding()
        cloud.logIn("code-player")
        val activity = start()
        // Logged in, the start shows the discount offer before the library.
        idleUntil { activity.destination() == R.id.discountFragment }

        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.destination() == R.id.libraryFragment }
        // The logged-in settings tab is added after the library shows, so the test waits for its
        // view before clicking.
        idleUntil { activity.findViewById<View>(R.id.settingsMainFragment) != null }
        activity.findViewById<View>(R.id.settingsMainFragment).performClick()
        idleUntil { activity.destination() == R.id.settingsMainFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.destination() == R.id.libraryFragment }
        // Neither the splash nor the offer is left under the library, so this Back finishes the
        // activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theLoggedInUserIsTheGamesSdksSoAPurchaseGoesOnToGooglePlay() {
        OnboardingRepository(cloud.app).completeOnboarding()
        cloud.logIn("code-free")
        val activity = start()
        // code-free is user 1002, so this wait shows that the app has handed its user to the games
        // SDK.
        idleUntil { MRGSUsers.getInstance().currentUserId == "1002" }

        // Play's listing of the year (no Play Store here, so the test hands it in); buying it then
        // reaches Play's billing flow, which is unavailable: nothing is bought
        val google = (MRGSBilling.getInstance() as DelegatingBilling).delegate as GoogleBilling
        // The listing is keyed by the same product id that the TariffInfoData below names, so the
        // picker finds it as if Play had loaded it.
        google.loadedProducts["cloud.standard.year"] = SkuProductInfo(SkuDetails("""{"productId":"cloud.standard.year","type":"subs"}"""))
        activity.navigation.navigate(R.id.tariffTypePickerFragment, bundleOf("info" to TariffInfoData("standard", null, null, "cloud.standard.year")))
        // A lambda, so each call reads the dialog of whichever fragment is last at that moment.
        val picker = { (activity.navHost().childFragmentManager.fragments.last() as DialogFragment).dialog!! }
        idleUntil { picker().findViewById<View>(R.id.bgYear) != null }
        picker().findViewById<View>(R.id.bgYear).performClick()
        // Play's own answer to the launched flow (not "current user is unknown")
        idleUntil { BillingLogger.getInstance().lastError == "onPurchasesUpdated with debugMessage: Service connection is disconnected." }

        // The failed flow leaves the user with no plan on the server.
        assertTrue(runBlocking { cloud.api.getUserPlans(cloud.auth.getAuthToken()) }.isEmpty())
    }

    @Test
    fun anAuthCodeDeepLinkLogsTheUserIn() {
        start()
        // The deep link carries the log-in code as its code query parameter and goes to the
        // running activity.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://cloud.example/auth?code=code-player")))
        idleUntil { cloud.auth.isLoggedIn() }

        // the logged-in tabs show at once, without the activity being created again
        val tabs = controller.get().binding.bnvRoot!!.menu
        // The settings tab appearing and the auth tab being gone together show that the tabs
        // switched to the logged-in set.
        idleUntil { tabs.findItem(R.id.settingsMainFragment) != null }
        assertTrue(tabs.findItem(R.id.authFragment) == null)
    }

    @Test
    fun theErrorBannerShowsAndItsRetryRunsTheFailedWork() {
        val activity = start()
        var retried = 0
        (activity as LoadingHost).showError { retried++ }
        // Runs the main looper so any work the banner posts to the main thread is done before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()

        val banner = activity.binding
        assertEquals(View.VISIBLE, banner.errorContainer.visibility)
        assertEquals(activity.getString(R.string.error_network_title), banner.errorTitle.text.toString())
        banner.errorRetry.performClick()
        // One click calls the retry action exactly once.
        assertEquals(1, retried)

        (activity as LoadingHost).showError(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(banner.errorRetry.visibility != View.VISIBLE)
    }
}
