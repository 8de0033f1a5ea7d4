package games.my.cloud.repositories.broadcast

import games.my.cloud.remotedata.data_set.BroadcastRemoteDataSetImpl
import games.my.cloud.repositories.CloudStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BroadcastRepositoryTest {

    private val standIn = CloudStandIn()
    private val repository = BroadcastRepositoryImpl(BroadcastRemoteDataSetImpl(standIn.api), standIn.auth)

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun broadcastsForAGuestUntilClosed() = runBlocking<Unit> {
        val broadcasts = repository.getBroadcasts()
        assertEquals(listOf(1L, 2L), broadcasts.map { it.id })
        assertEquals(listOf(false, true), broadcasts.map { it.refillCard })

        repository.removeBroadcast(1L)

        val left = repository.getBroadcasts().single()
        assertEquals(2L, left.id)
        assertEquals(true, left.message.contains("привязать банковскую карту"))
    }
}
