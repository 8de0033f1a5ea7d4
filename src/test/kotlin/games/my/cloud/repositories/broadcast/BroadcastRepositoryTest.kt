package games.my.cloud.repositories.broadcast

import games.my.cloud.repositories.CloudStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BroadcastRepositoryTest {

    private val standIn = CloudStandIn()
    private val repository = standIn.component.broadcastRepositoryProvider.get()

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun broadcastsForAGuestUntilClosed() = runBlocking<Unit> {
        val broadcasts = repository.getBroadcasts()
        assertEquals(listOf(1L, 2L), broadcasts.map { it.id })
        // Only broadcast 2 is flagged as a refill card.
        assertEquals(listOf(false, true), broadcasts.map { it.refillCard })

        repository.removeBroadcast(1L)

        // The removal shows in the next getBroadcasts call, which returns exactly one broadcast.
        val left = repository.getBroadcasts().single()
        assertEquals(2L, left.id)
        assertEquals(true, left.message.contains("привязать банковскую карту"))
    }
}
