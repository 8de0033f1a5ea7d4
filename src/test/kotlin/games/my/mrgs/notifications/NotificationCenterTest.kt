package games.my.mrgs.notifications

import android.app.NotificationManager
import android.content.Context
import games.my.mrgs.MrgsTestSdk
import mrgsserver.MrgsStubServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class NotificationCenterTest {
    private lateinit var server: MrgsStubServer

    @Before
    fun setUp() {
        server = MrgsTestSdk.start()
    }

    @After
    fun tearDown() = MrgsTestSdk.stop(server)

    @Test
    fun areNotificationsEnabledAsksTheSystem() {
        val app = RuntimeEnvironment.getApplication()
        val center = MRGSNotificationCenter.getInstance()
        assertTrue(center.areNotificationsEnabled(app))

        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)

        assertFalse(center.areNotificationsEnabled(app))
    }
}
