/*
 * Checks that MRGSDevice gives the same non-empty OpenUDID on two calls. The SDK is started
 * through MrgsTestSdk before each test, and its server is stopped after.
 */
package games.my.mrgs

import mrgsserver.MrgsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class DeviceTest {
    private lateinit var server: MrgsStubServer

    @Before
    fun setUp() {
        server = MrgsTestSdk.start()
    }

    @After
    fun tearDown() = MrgsTestSdk.stop(server)

    @Test
    fun openUdidIsMadeOnceAndKept() {
        val ids = mutableListOf<String>()
        // Both callbacks are expected to run before getOpenUDID returns, since ids is read right
        // after with no wait.
        MRGSDevice.getInstance().getOpenUDID { ids += it }
        MRGSDevice.getInstance().getOpenUDID { ids += it }

        assertTrue(ids[0].isNotEmpty())
        assertEquals(ids[0], ids[1])
    }
}
