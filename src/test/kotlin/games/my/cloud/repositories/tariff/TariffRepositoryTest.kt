/*
 * Checks the tariff repository from the component and a hand-built TariffCancelRepositoryImpl
 * against CloudStandIn. Tariffs belong to a log-in: isLoaded turns false when the session changes,
 * and load or refresh fills the list. A second TariffRepositoryImpl over the same DAO sees what
 * the first one stored. A cancel is refused without a log-in and succeeds once per subscription.
 */
package games.my.cloud.repositories.tariff

import games.my.cloud.base.CloudGamesException
import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.repositories.CloudStandIn
import java.io.IOException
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
 * The tariff and tariff-cancel repositories against the stand-in cloud server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TariffRepositoryTest {

    private val standIn = CloudStandIn()
    private val component = standIn.component
    private val repository = component.tariffRepositoryProvider.get()
    private val cancelRepository = TariffCancelRepositoryImpl(component.apiClientProvider.get(), component.authRepositoryProvider.get())

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun tariffsAreLoadedForEachLogIn() = runBlocking<Unit> {
        // Logged out: no tariffs to hold.
        repository.load()
        // Even with no session, load completes and isLoaded turns true.
        assertTrue(repository.isLoaded())
        assertEquals(emptyList<Any>(), repository.getTariffs())

        standIn.logIn("code-player")
        // A new log-in makes the earlier load stale.
        assertFalse(repository.isLoaded())
        repository.load()

        assertTrue(repository.isLoaded())
        assertEquals(listOf("Стандарт"), repository.getTariffs().map { it.name })
        // Kept for a later instance (a later launch) of the same log-in.
        val later = TariffRepositoryImpl(
            component.authRepositoryProvider.get(),
            component.apiClientProvider.get(),
            component.tariffDaoProvider.get(),
            standIn.app
        )
        assertTrue(later.isLoaded())
        assertEquals(listOf("standard"), later.getTariffs().map { it.id })

        standIn.auth.logout()
        standIn.logIn("code-free")
        // A change of account marks the tariffs stale again, and refresh then reloads an empty
        // list for a user with none.
        assertFalse(repository.isLoaded())
        repository.refresh()
        assertEquals(emptyList<Any>(), repository.getTariffs())
    }

    @Test
    fun refreshThatFailsLeavesTariffsNotLoaded() = runBlocking<Unit> {
        standIn.logIn("code-player")
        repository.load()
        // Stopping the server after a successful load makes the next refresh fail with
        // IOException.
        standIn.server.stop()

        assertThrows(IOException::class.java) { runBlocking { repository.refresh() } }
        // A failed refresh leaves isLoaded false and does not count the earlier list as loaded.
        assertFalse(repository.isLoaded())
    }

    @Test
    fun cancelSubscriptionOnce() = runBlocking<Unit> {
        assertThrows(NoAuthException::class.java) { runBlocking { cancelRepository.cancel() } }

        standIn.logIn("code-player")
        // reason and comment are optional; only this first cancel passes them.
        cancelRepository.cancel(reason = 1, comment = "Мало времени на игры")

        // Nothing is left to cancel, for this user as for one without a subscription.
        assertThrows(CloudGamesException::class.java) { runBlocking { cancelRepository.cancel() } }
        standIn.auth.logout()
        standIn.logIn("code-free")
        assertThrows(CloudGamesException::class.java) { runBlocking { cancelRepository.cancel() } }
    }
}
