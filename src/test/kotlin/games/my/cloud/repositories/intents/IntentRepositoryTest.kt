/*
 * Drives the intent repository that AppComponent's provider returns, through CloudStandIn. It
 * checks auth-code links, the game and gamepad links held for observers, and the plans link's
 * checks for a log-in and then a tariff. Each test instance makes its own CloudStandIn, so server
 * and log-in state start anew, and tearDown stops it after every test.
 */
package games.my.cloud.repositories.intents

import games.my.cloud.base.CloudGamesException
import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.base.exception.NoPlanException
import games.my.cloud.base.exception.NoRegException
import games.my.cloud.repositories.CloudStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The deep links RootActivity hands to the intent repository, as AppComponent builds it, against
 * the stand-in cloud server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class IntentRepositoryTest {

    private val standIn = CloudStandIn()
    /**
     * Taken from the same component as the repository, so the profile it returns reflects the
     * log-in that the auth-code link makes.
     */
    private val userRepository = standIn.component.userRepositoryProvider.get()
    private val repository: CloudRepository = standIn.component.intentRepositoryProvider.get()

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun authCodeLinkLogsInAndLoadsTheUser() = runBlocking<Unit> {
        repository.handleAuthCode("code-player", "xiaomi")

        assertEquals(true, repository.isAuthorized())
        assertEquals("Игрок", userRepository.getUserInfo().name)

        // Logging out through this repository is expected to turn isAuthorized back to false.
        repository.logout()
        assertEquals(false, repository.isAuthorized())
    }

    @Test
    fun authCodeLinkErrors() {
        // An unknown code fails with the general CloudGamesException, with no session made.
        assertThrows(CloudGamesException::class.java) { runBlocking { repository.handleAuthCode("wrong-code", "") } }

        // A new account is logged in but must register.
        assertThrows(NoRegException::class.java) { runBlocking { repository.handleAuthCode("code-new", "") } }
        // Checked on CloudStandIn's auth after the throw: NoRegException still leaves the session
        // in place.
        assertTrue(standIn.auth.isLoggedIn())
    }

    @Test
    fun gameAndGamepadLinksWaitForTheLibraryUntilCleared() = runBlocking<Unit> {
        repository.openGame(7)
        // observeSession is expected to hand the latest intent to a new collector, so first()
        // returns it without waiting for a later emission.
        assertEquals(CloudIntent.GameOpen(7), repository.observeSession().first())

        repository.connectRemoteGamepad("192.168.1.5", "5555", "gamepad")
        assertEquals(CloudIntent.RemoteGamepadMode("192.168.1.5", "5555", "gamepad"), repository.observeSession().first())

        // clear resets the held intent to CloudIntent.Empty, and the flow stays open for later
        // collectors.
        repository.clear()
        assertEquals(CloudIntent.Empty, repository.observeSession().first())
    }

    @Test
    fun plansLinkAsksForTheLogInThenTheTariffScreen() {
        assertFalse(standIn.auth.isLoggedIn())
        assertThrows(NoAuthException::class.java) { runBlocking { repository.openPlans() } }

        standIn.logIn("code-free")
        // The checks come in order: a missing log-in is reported before a missing plan, and
        // code-free logs in a user with no plan.
        assertThrows(NoPlanException::class.java) { runBlocking { repository.openPlans() } }
    }
}
