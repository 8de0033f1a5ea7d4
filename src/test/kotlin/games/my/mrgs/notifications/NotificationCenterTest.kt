/*
 * Robolectric tests of MRGSNotificationCenter against Android services as Robolectric shadows
 * them: NotificationManager for shown notifications and channels, AlarmManager for scheduled local
 * pushes, and permission results passed to PostPermissionActivity by hand. The remote-push test
 * also polls the MrgsStubServer state for delivery and click counts.
 */
package games.my.mrgs.notifications

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import games.my.mrgs.MrgsTestSdk
import games.my.mrgs.notifications.internal.MRGSFirebaseMessagingService
import games.my.mrgs.notifications.internal.MRGSGNotificationClickHandlerActivity
import games.my.mrgs.notifications.internal.MRGSLocalNotificationReceiver
import games.my.mrgs.notifications.internal.MRGSNotificationSettings
import games.my.mrgs.notifications.internal.PostPermissionActivity
import mrgsserver.MrgsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class NotificationCenterTest {
    private lateinit var server: MrgsStubServer
    /**
     * Both are getters, so every read fetches the current application and a fresh
     * NotificationManager shadow view.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val shownNotifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before
    fun setUp() {
        server = MrgsTestSdk.start()
    }

    @After
    fun tearDown() = MrgsTestSdk.stop(server)

    @Test
    fun areNotificationsEnabledAsksTheSystem() {
        val center = MRGSNotificationCenter.getInstance()
        assertTrue(center.areNotificationsEnabled(app))

        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)

        // The shadow's switch flips between the calls, so the second answer must follow the
        // system's new setting.
        assertFalse(center.areNotificationsEnabled(app))
    }

    @Test
    fun permissionRequestAsksTheUserAndTellsTheListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val center = MRGSNotificationCenter.getInstance()
        var granted: Boolean? = null
        center.setNotificationPermissionListener { granted = it }

        center.requestNotificationsPermissions()
        val request = shadowOf(activity).nextStartedActivity
        // Granted on the application shadow before the prompt gets its result, so the app's
        // permission state agrees with the GRANTED result passed in.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildActivity(PostPermissionActivity::class.java, request).setup().get()
            .onRequestPermissionsResult(1, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Runs what was posted to the main looper before granted is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, granted)
    }

    @Test
    fun settingsAfterADeniedRequestAreReadWithNoActivityLeft() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val center = MRGSNotificationCenter.getInstance()

        center.requestNotificationsPermissions()
        val prompt = Robolectric.buildActivity(PostPermissionActivity::class.java, shadowOf(activity.get()).nextStartedActivity).setup()
        prompt.get().onRequestPermissionsResult(1, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        prompt.pause().stop().destroy()
        // Both the prompt and the host activity are destroyed first, so authorizationStatus is
        // read with no activity alive and must still report DENIED.
        activity.pause().stop().destroy()

        assertEquals(MRGSNotificationSettings.AuthorizationStatus.DENIED, center.notificationSettings.authorizationStatus)
    }

    @Test
    fun localNotificationIsScheduledListedShownWhenItsAlarmGoesOffOrCancelled() {
        val center = MRGSNotificationCenter.getInstance()
        center.enableNotifications(2)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        center.addLocalPush(MRGSPushNotification.create("Ваша игра ждёт", 7, Date(System.currentTimeMillis() + 60_000)))
        center.addLocalPush(MRGSPushNotification.create("Отменено", 8, Date(System.currentTimeMillis() + 120_000)))
        assertEquals(2, center.allLocalPushes.size)

        // Pushes 7 and 8 were set one and two minutes ahead; after removing 8, exactly one
        // scheduled alarm must remain.
        center.removeLocalPush(8)
        val alarm = alarms.scheduledAlarms.single()
        // The alarm is fired by hand: its PendingIntent's saved intent goes straight to a new
        // MRGSLocalNotificationReceiver.
        MRGSLocalNotificationReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)

        assertEquals("Ваша игра ждёт", shownNotifications.single().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Once shown, push 7 is expected to be gone from the center's list.
        assertNull(center.getLocalPush(7))
    }

    @Test
    fun channelsAndGroupsAreMadeListedAndDeleted() {
        val center = MRGSNotificationCenter.getInstance()
        center.createNotificationChannelGroup(app, MRGSNotificationChannelGroup("news", "Новости"))
        center.createNotificationChannel(app, MRGSNotificationChannel("offers", "Акции").apply { setGroup("news") })
        // The channel was created with its group set, and the system's channel list must report
        // that group id back.
        assertEquals("news", center.getNotificationChannels(app).single { it.id == "offers" }.group)

        center.deleteNotificationChannel(app, "offers")
        center.deleteNotificationChannelGroup(app, "news")

        // The channel was deleted first, then its group; both must be gone from the center's
        // exists checks.
        assertFalse(center.isNotificationChannelExists(app, "offers"))
        assertFalse(center.isNotificationGroupExists(app, "news"))
    }

    @Test
    fun remotePushIsShownAndItsDeliveryAndClickReachTheServer() {
        val center = MRGSNotificationCenter.getInstance()
        center.enableNotifications(3)
        val service = Robolectric.buildService(MRGSFirebaseMessagingService::class.java).create().get()
        service.onNewToken("fcm-token")

        // The data carries ref 77, and aps as a JSON string with a title and an alert; the shown
        // notification's title must be that aps title.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("ref", "77")
            putString("aps", """{"title":"Новая игра","alert":"Уже в библиотеке"}""")
        }))
        val shown = shownNotifications.single()
        assertEquals("Новая игра", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // Starting the click handler with the notification's content intent plays the part of the
        // user's tap.
        Robolectric.buildActivity(MRGSGNotificationClickHandlerActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup()

        // The wait ends once the server counts one delivery and one click for push 77;
        // optJSONObject gives null while the server has no record of it yet.
        MrgsTestSdk.await { server.state().getJSONObject("pushes").optJSONObject("77")?.let { it.getInt("delivered") + it.getInt("clicked") == 2 } == true }
    }
}
