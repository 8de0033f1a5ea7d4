/*
 * Both tests talk to one Cloud server, started once before the class and stopped after it. Each
 * StartScreensHost builds a new activity whose nav graph starts at the splash. A test waits until
 * the splash is left and then checks where the app went. In the second test, the onboarding flag
 * and the login are written through one host's app and read by the next host, within the same
 * test.
 */
package games.my.cloud.feature_splash

import games.my.cloud.R
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.OnboardingRepository

/**
 * The splash as the app starts: the region is allowed by the stand-in server, then the next screen
 * follows from the onboarding and the user's discount.
 */
@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {

    @Test
    fun firstStartOpensTheOnboarding() {
        val start = StartScreensHost()
        // The wait is only for leaving the splash, so a wrong destination fails the assertion
        // below instead of timing out.
        start.idle { start.currentDestination != R.id.splashFragment }
        assertEquals(R.id.onboardingFragment, start.currentDestination)
        start.close()
    }

    @Test
    fun afterTheOnboardingOpensTheLibraryOrTheDiscountOffered() {
        val start = StartScreensHost()
        // The onboarding is completed before this host closes, so the next host starts past it.
        OnboardingRepository(start.app).completeOnboarding()
        start.close()

        val again = StartScreensHost()
        again.idle { again.currentDestination != R.id.splashFragment }
        assertEquals(R.id.libraryFragment, again.currentDestination)
        again.close()

        // a user with a discount on offer
        runBlocking { again.app.appComponent.authRepositoryProvider.get().authorize("code-player") }
        // This host starts after authorize has finished (runBlocking waits for it), so the splash
        // sees a logged-in user with a discount on offer.
        val loggedIn = StartScreensHost()
        loggedIn.idle { loggedIn.currentDestination != R.id.splashFragment }
        assertEquals(R.id.discountFragment, loggedIn.currentDestination)
        loggedIn.close()
    }

    companion object {
        /**
         * The companion holds the server for the whole class. It must start before any host
         * creates the app, because Cloud.start sets the API URL system property.
         */
        private val cloud = StartScreensHost.Cloud()

        @BeforeClass
        @JvmStatic
        fun startCloud() = cloud.start()

        @AfterClass
        @JvmStatic
        fun stopCloud() = cloud.stop()
    }
}
