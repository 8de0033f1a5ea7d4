/*
 * Robolectric tests of MRGSMyGamesSupport: opening the widget activity, its failure path through
 * UiCallbackProxy, unread tickets and account deletion against MrgsStubServer, and a tapped
 * support push reaching the support listener. setUp starts a server, and tearDown clears the user
 * id that several tests set before stopping it.
 */
package games.my.mrgs.support

import android.app.Activity
import android.os.Looper
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGSUsers
import games.my.mrgs.MrgsTestSdk
import games.my.mrgs.notifications.internal.MRGSGNotificationClickHandlerActivity
import games.my.mrgs.notifications.internal.NotificationFactory
import games.my.mrgs.support.internal.ui.support.MyGamesSupportActivity
import games.my.mrgs.support.internal.ui.support.UiCallbackProxy
import mrgsserver.MrgsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SupportTest {
    private lateinit var server: MrgsStubServer

    @Before
    fun setUp() {
        server = MrgsTestSdk.start()
    }

    @After
    fun tearDown() {
        MRGSUsers.getInstance().setUserId(null)
        MrgsTestSdk.stop(server)
    }

    @Test
    fun showOpensTheSupportWidget() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = MRGSMyGamesSupportWidgetConfig.newInstance().apply { setTheme(MRGSMyGamesSupport.WidgetTheme.DARK) }

        MRGSMyGamesSupport.getInstance().show(activity, config) { }

        val started = shadowOf(activity).nextStartedActivity
        // The config travels in the intent's "params" bundle under "support.widget_config", and
        // must arrive with its DARK theme.
        assertEquals(MyGamesSupportActivity::class.java.name, started.component!!.className)
        assertEquals(MRGSMyGamesSupport.WidgetTheme.DARK,
            started.getBundleExtra("params")!!.getParcelable<MRGSMyGamesSupportWidgetConfig>("support.widget_config")!!.theme)
    }

    @Test
    fun aWidgetThatFailsShowsTheErrorDialogWithTheDefaultMessage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = MRGSMyGamesSupportWidgetConfig.newInstance().apply { setShowErrorDialog(true) }
        var failed: MRGSError? = null
        MRGSMyGamesSupport.getInstance().show(activity, config) { failed = it }

        // The UiCallbackProxy is read from the started intent, and an error with code -2 is sent
        // through it by hand, with no widget activity running.
        val proxy = shadowOf(activity).nextStartedActivity.getBundleExtra("params")!!.getParcelable<UiCallbackProxy>("support.callback")!!
        UiCallbackProxy.send(proxy, MRGSError("games.my.mrgs.support", -2, "net::ERR_INTERNET_DISCONNECTED"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(-2, failed!!.errorCode)
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // The dialog shows the default title and message, not the error text sent above.
        assertEquals("Не удалось открыть поддержку", dialog.title)
        assertEquals("Проверьте подключение к интернету и попробуйте ещё раз", dialog.message)
    }

    @Test
    fun unreadTicketsAreCountedForTheUser() {
        MRGSUsers.getInstance().setUserId("42")
        var unread: Int? = null

        MRGSMyGamesSupport.getInstance().checkTickets { count, _ -> unread = count }

        MrgsTestSdk.await { unread != null }
        // Two unread tickets are expected from the server's data for user 42; the callback's
        // second value is ignored.
        assertEquals(2, unread)
    }

    @Test
    fun accountDeletionIsRequestedAndCancelled() {
        val support = MRGSMyGamesSupport.getInstance()
        var refused: MRGSError? = null
        support.requestAccountDeletion { _, error -> refused = error }
        // With no user id set, the request is refused with error 1010, checked with no wait.
        assertEquals(1010, refused!!.errorCode)

        MRGSUsers.getInstance().setUserId("42")
        var ticket: MRGSMyGamesSupportTicket? = null
        support.requestAccountDeletion { result, _ -> ticket = result }
        MrgsTestSdk.await { ticket != null }
        val tickets = server.state().getJSONObject("support").getJSONObject("tickets")
        // The ticket id from the SDK keys the server's ticket map; its status must move from open
        // to cancelled.
        assertEquals("open", tickets.getJSONObject(ticket!!.ticketId.toString()).getString("status"))

        var cancelled = false
        // cancelled turns true only when the callback's error is null, so a failed cancel keeps
        // the wait running.
        support.cancelAccountDeletionRequest(ticket!!.ticketId) { error -> cancelled = error == null }
        MrgsTestSdk.await { cancelled }
        assertEquals("cancelled", tickets.getJSONObject(ticket!!.ticketId.toString()).getString("status"))
    }

    @Test
    fun tappedSupportPushReachesTheSupportListener() {
        val push = NotificationFactory.RemoteNotification(RuntimeEnvironment.getApplication(), mapOf("ref" to "5", "aps" to "{}",
            "params" to """{"ref":"support","url":"https://support.example/tickets/5"}"""))
        // The push is built directly, with params naming ref support and a url, and its click
        // intent opens the click handler as a tap would.
        Robolectric.buildActivity(MRGSGNotificationClickHandlerActivity::class.java, shadowOf(push.createClickIntent()).savedIntent).setup()

        var url: Any? = null
        // Set after the tap was handled and read with no wait, so the pending support push has to
        // be delivered when the listener is set.
        MRGSMyGamesSupport.getInstance().setSupportNotificationListener { url = it["url"] }

        assertEquals("https://support.example/tickets/5", url)
    }
}
