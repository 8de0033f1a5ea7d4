/*
 * Checks the user repository from the component against CloudStandIn. It covers profile, paid
 * state, discount, banner, last session and server load after a log-in, and a cached profile not
 * passing to the next account. It also covers registration of a new account, and the errors raised
 * without a log-in or without a server.
 */
package games.my.cloud.repositories.user

import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.base.exception.NoRegException
import games.my.cloud.repositories.CloudStandIn
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The user repository as AppComponent builds it, against the stand-in cloud server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class UserRepositoryTest {

    private val standIn = CloudStandIn()
    private val repository = standIn.component.userRepositoryProvider.get()

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun userAfterLogInWithDiscountAndLastSession() = runBlocking<Unit> {
        standIn.logIn("code-player")
        // Loaded explicitly here; the next test shows the getters also answer without loadUser.
        repository.loadUser()

        val info = repository.getUserInfo()
        assertEquals("1001", info.id)
        assertEquals("Игрок", info.name)
        assertEquals("player@mail.example", info.email)
        assertEquals("1001", repository.getUserId())
        // hasPlans agrees with the hasPlans flag inside UserState.
        assertEquals(UserState(isPaid = true, hasPlans = true), repository.getUserState())
        assertTrue(repository.hasPlans())

        // Discount details and the banner are non-null for this account; the next test gets null
        // for code-free.
        val discount = repository.getDiscountDetails()!!
        assertEquals("499 ₽", discount.price)
        assertEquals("#6A11CB", discount.firstColor)
        assertEquals("https://cdn.example/banner/tv.png", repository.getDiscountBanner()!!.tvImageUrl)

        // LastSessionQuality pairs a lost-frame rating with a number, here GOOD and 28.
        assertEquals(LastSessionQuality(LostFrameQuality.GOOD, 28), repository.getLastSessionQuality())
        assertEquals(ServerLoad.Low, repository.getServerLoad())
    }

    @Test
    fun profileKeptForOneLogInIsNotGivenToTheNext() = runBlocking<Unit> {
        standIn.logIn("code-player")
        // There is no loadUser call here, so getUserInfo is expected to fetch the profile itself
        // when nothing is held.
        assertEquals("Игрок", repository.getUserInfo().name)

        standIn.auth.logout()
        standIn.logIn("code-free")

        // After logout and a new log-in, every getter answers for user 1002 and not for the
        // earlier 1001.
        assertEquals("1002", repository.getUserId())
        assertFalse(repository.hasPlans())
        assertNull(repository.getDiscountDetails())
        assertNull(repository.getDiscountBanner())
    }

    @Test
    fun newAccountMustRegisterBeforeItsUserLoads() = runBlocking<Unit> {
        standIn.logIn("code-new")
        // The new account is logged in but not registered, so loadUser fails until register is
        // called.
        assertThrows(NoRegException::class.java) { runBlocking { repository.loadUser() } }

        repository.register(newsletter = true)
        repository.loadUser()

        assertEquals("Новичок", repository.getUserInfo().name)
        // Before a first session: no quality, no server.
        assertEquals(LastSessionQuality(null, null), repository.getLastSessionQuality())
        assertEquals(ServerLoad.NoServer, repository.getServerLoad())
    }

    @Test
    fun withoutLogInOrServer() {
        assertThrows(NoAuthException::class.java) { runBlocking { repository.getUserInfo() } }

        standIn.logIn("code-player")
        // With the server stopped after log-in, the next fetch fails with IOException and not with
        // a repository exception.
        standIn.server.stop()
        assertThrows(IOException::class.java) { runBlocking { repository.getUserState() } }
    }
}
