package games.my.cloud.feature_game_open

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.model.Placement
import com.my.tracker.MyTracker
import android.app.Notification
import androidx.core.widget.doAfterTextChanged
import androidx.work.impl.foreground.SystemForegroundService
import games.my.cloud.feature_game_open.queue.CancelQueueService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import games.my.cloud.R
import games.my.cloud.feature_player.PlayKeyCloudActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * Play on a game card, from RootActivity against the stand-in cloud server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class PlayFlowTest {

    /**
     * Set by start and read by tearDown; it stays null when a test fails before PlayFlowApp is
     * built, and then there is nothing to stop.
     */
    private var app: PlayFlowApp? = null

    /**
     * Records the app before the test body runs, so tearDown stops it even when an assertion
     * fails.
     */
    private fun start(code: String?) = PlayFlowApp(code).also { app = it }

    @After
    fun tearDown() {
        app?.stop()
    }

    @Test
    fun playOpensTheScreenTheChecksAskFor() = with(start(null)) {
        // One app covers four users in turn: each pass logs in as another code, plays the same
        // game and checks where Play lands, so each pass must return to the library before the
        // next log-in.
        for ((code, screen, text) in listOf(
            Triple("code-free", R.id.tariffPickerFragment, "У меня есть промокод"), // no plan
            Triple("code-ads", R.id.rewardAskFragment, "Смотреть рекламу"), // no plan, an ad for free time offered
            Triple("code-overlimit", R.id.overlimitsFragment, "Докупить время"), // the plan's time used up
            Triple("code-player", R.id.gameQueueFragment, "Ваше место в очереди"),
        )) {
            // Switches the user on the running app, without building a new PlayFlowApp.
            standIn.logIn(code)
            play(1, "Звёздный рейд")
            // The code is the assertion's message, so a failing pass names the user it failed for.
            assertEquals(code, screen, destination)
            // The destination is current before its screen has loaded, so the test waits for the
            // one text that screen should show.
            idle { text in texts() }
            // Pops back to the library and keeps it (inclusive false), so the next pass's play can
            // take the library's navigation action.
            navController.popBackStack(R.id.libraryFragment, false)
        }
    }

    @Test
    fun aGameOnlyWithAPlanOffersThePlansOrOtherGames() = with(start("code-free")) {
        // For the same code-free user, game 4 lands on onlyMailFragment, not on the tariff picker
        // that game 1 gives in the first test.
        play(4, "Ночное шоссе")

        assertEquals(R.id.onlyMailFragment, destination)
        // The game's title and the plan wording sit in one text, so the check looks for both parts
        // inside one string rather than for an exact match.
        assertTrue(texts().any { "«Ночное шоссе»" in it && "Вашем тарифе" in it })
        click("Выбрать тариф")
        idle { destination == R.id.tariffPickerFragment && "У меня есть промокод" in texts() }
        navController.popBackStack()
        idle { destination == R.id.onlyMailFragment }
        click("К другим играм")
        idle { destination == R.id.libraryFragment }
    }

    @Test
    fun aUsedUpPlanOffersItsExtraTimeOnTheWebsite() = with(start("code-overlimit")) {
        play(1, "Звёздный рейд")

        idle { "Время по тарифу «Почасовой» закончилось" in texts() }
        click("Докупить время")
        idle { destination == R.id.buyOnWebFragment && "Оплатить на сайте" in texts() }
        // The plan reaches the buy-on-web screen as a navigation argument, read from the current
        // back stack entry.
        assertEquals("hourly", navController.currentBackStackEntry!!.arguments!!.getString("ARG_PLAN_ID"))
    }

    @Test
    fun thePickedLauncherIsKeptAndPlayed() = with(start("code-player")) {
        // Navigates to game 2's card without play(), because play would press Play at once and the
        // launcher has to be changed first.
        navController.navigate(R.id.action_libraryFragment_to_gameCardFragment, bundleOf("gameId" to 2))
        idle { root.findViewById<View>(R.id.actionChangeLauncher)?.isShown == true }
        root.findViewById<View>(R.id.actionChangeLauncher).performClick()
        // A lambda rather than a value: the list is looked up again on each call, since it exists
        // only after the launchers screen opens.
        val launchers = { root.findViewById<RecyclerView>(R.id.launchers) }
        // A childCount of 2 means both launchers are bound and can be tapped.
        idle { destination == R.id.gameLaunchersFragmentLocal && launchers()?.childCount == 2 }

        launchers().getChildAt(1).findViewById<View>(R.id.launcher_iv).performClick()
        idle { destination == R.id.gameQueueFragment }
        // The server keeps launcherId as a Number of unfixed type, so it is converted to Long
        // before comparing.
        assertEquals(22L, (queue("code-player")["launcherId"] as Number).toLong())
        // runBlocking on Dispatchers.IO runs the DAO call off the test's main thread and waits for
        // its result.
        val kept = runBlocking(Dispatchers.IO) { standIn.component.gamesDaoProvider.get().getLauncherEntity(2).game.launcherId }
        assertEquals(22, kept)
    }

    @Test
    fun theQueueNotificationsCancelLeavesTheQueue() = with(start("code-player")) {
        play(1, "Звёздный рейд")
        idle { "2" in texts() }

        // Starts the cancel service directly, as the notification's action would: flags 0 and
        // start id 1.
        Robolectric.buildService(CancelQueueService::class.java).create().startCommand(0, 1)
        idle { destination == R.id.gameCardFragment }
        // Checks the server's side: the user's queue entry is marked CANCELLED.
        assertEquals("CANCELLED", queue("code-player")["status"])
    }

    @Test
    fun anAdWatchedToItsRewardQueuesTheGame() = with(start("code-ads")) {
        play(1, "Звёздный рейд")
        // The test takes the listener the app registered and plays the ad SDK's part by calling
        // its callbacks itself.
        val sdk = IronSource.rewardedVideoListener!!
        sdk.onRewardedVideoAvailabilityChanged(true)

        click("Смотреть рекламу")
        // The reward is reported before the close, as for an ad watched to its end.
        sdk.onRewardedVideoAdRewarded(Placement("DefaultRewardedVideo", "minutes", 30))
        sdk.onRewardedVideoAdClosed()
        idle { destination == R.id.gameQueueFragment }
        assertEquals("WAITING", queue("code-ads")["status"])
    }

    @Test
    fun anAdClosedBeforeItsRewardEndsOnTheFailureWithALetterToSupport() = with(start("code-ads")) {
        play(1, "Звёздный рейд")
        val sdk = IronSource.rewardedVideoListener!!
        sdk.onRewardedVideoAvailabilityChanged(true)

        click("Смотреть рекламу")
        // A close with no reward before it stands for an ad quit early.
        sdk.onRewardedVideoAdClosed()
        idle { destination == R.id.rewardFailFragment && "Награда не начислена" in texts() }
        find { it is TextView && "Написать в поддержку" in it.text }!!.performClick()
        // The started intent carries the letter in EXTRA_INTENT, as a chooser intent does, so the
        // test unwraps it.
        val letter = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("mailto:support@cloud.example", letter.dataString)
    }

    @Test
    fun theOverlayMenuReachesThePlayerAndQuittingReportsTheSession() = with(start("code-player")) {
        val intent = Intent(activity, PlayKeyCloudActivity::class.java).setData(Uri.parse("https://cloud.example/play/5003"))
        val player = Robolectric.buildActivity(PlayKeyCloudActivity::class.java, intent).setup()
        // The overlay menu is added to the window manager as its own view, so it is found among
        // the views Robolectric's window manager holds, by its outerContainer.
        val overlay = Shadow.extract<ShadowWindowManagerImpl>(player.get().windowManager).views.first { it.findViewById<View>(R.id.outerContainer) != null }

        // Each menu button, pressed once, should switch its icon to its on drawable;
        // createdFromResId tells which resource the drawable was made from.
        for ((button, on) in listOf(
            R.id.menuKeyboard to R.drawable.ic_playkey_menu_key_on,
            R.id.menuConsole to R.drawable.ic_playkey_menu_console_on,
            R.id.menuVirtualGamepad to R.drawable.ic_playkey_menu_gamepad_v2_on,
            R.id.menuConfigurator to R.drawable.ic_playkey_menu_configurator_on,
            R.id.menuVideoStretch to R.drawable.ic_playkey_menu_video_stretch_on,
        )) {
            val view = overlay.findViewById<ImageButton>(button)
            view.performClick()
            assertEquals(on, shadowOf(view.drawable).createdFromResId)
        }
        overlay.findViewById<View>(R.id.menuQuit).performClick()
        // Ends the player as leaving it would, then pauses and resumes the root activity so it
        // comes back to the foreground and shows the evaluation.
        player.pause().stop().destroy()
        controller.pause().resume()

        idle { destination == R.id.evaluateFragment }
        assertTrue("Пинг: 30 мс" in texts())
    }

    @Test
    fun anOpenGameLinkOpensTheGamesCard() = with(start(null)) {
        // Delivers the link to the running activity as a new intent, with gameId 6 in its query.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://cloud.example/openGame?gameId=6")))

        idle { destination == R.id.gameCardFragment && "Затерянный храм" in texts() }
    }

    @Test
    fun aPlayerWaitsInTheQueueWhileTheServerMovesItThenTheGameStarts() = with(start("code-player")) {
        play(1, "Звёздный рейд")

        assertEquals(R.id.gameQueueFragment, destination)
        // the place shown, as the queue worker finds the server moving the queue
        idle { root.findViewById<View>(R.id.placeValue) != null }
        val place = root.findViewById<TextView>(R.id.placeValue)
        val shown = mutableListOf<String>()
        // Keeps each distinct place once, in order: empty texts and a repeat of the last place are
        // skipped.
        fun record(text: String) { if (text.isNotEmpty() && text != shown.lastOrNull()) shown += text }
        // The current place is recorded before the listener is attached, so the first place shown
        // is not missed.
        record(place.text.toString())
        place.doAfterTextChanged { record(it.toString()) }
        idle { shown.lastOrNull() == "1" }
        // the worker runs in the foreground: WorkManager's service shows its notification
        idle { shadowOf(standIn.app).peekNextStartedService() != null }
        // Robolectric only records a started service, so the test builds WorkManager's foreground
        // service from the recorded intent and runs its command so that it posts the notification.
        val service = Robolectric.buildService(SystemForegroundService::class.java, shadowOf(standIn.app).nextStartedService).create().startCommand(0, 1)
        val notification = shadowOf(service.get()).lastForegroundNotification
        // Destroys the service once its notification is read, so it does not outlive the check.
        service.destroy()
        assertEquals("Вы в очереди, ваше место:", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("1", notification.extras.getString(Notification.EXTRA_TEXT))
        // single() also checks that the notification offers exactly one action.
        val cancel = notification.actions.single()
        assertEquals("Отменить" to CancelQueueService::class.java.name, cancel.title.toString() to shadowOf(cancel.actionIntent).savedIntent.component!!.className)

        // The game starts when the root activity starts the player, so waiting for that start
        // waits out the queue.
        idle { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(listOf("2", "1", "0"), shown)
        assertTrue("По тарифу вы в приоритетной очереди: игра скоро запустится" in texts())
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(PlayKeyCloudActivity::class.java.name, player.component!!.className)
        assertEquals("https://cloud.example/play/9001", player.dataString)
        assertTrue("Game_Session" in MyTracker.trackedEvents)
    }

    /** The server's queue entry of the user [code]. */
    private fun PlayFlowApp.queue(code: String): Map<String, Any?> {
        // The server's private queues map is keyed by log-in code; getValue throws when that code
        // has no entry.
        val field = standIn.server.javaClass.getDeclaredField("queues").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(standIn.server) as Map<String, Map<String, Any?>>).getValue(code)
    }
}
