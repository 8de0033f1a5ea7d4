package games.my.cloud.feature_game_open

import com.my.tracker.MyTracker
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

    private var app: PlayFlowApp? = null

    private fun start(code: String?) = PlayFlowApp(code).also { app = it; org.robolectric.shadows.ShadowLog.stream = System.out; timber.log.Timber.plant(timber.log.Timber.DebugTree()) }

    @After
    fun tearDown() {
        app?.stop()
    }

    @Test
    fun aPlayerWaitsInTheQueueWhileTheServerMovesItThenTheGameStarts() = with(start("code-player")) {
        play(1, "Звёздный рейд")

        assertEquals(R.id.gameQueueFragment, destination)
        idle { "2" in texts() && "По тарифу вы в приоритетной очереди: игра скоро запустится" in texts() }
        // the queue workers ask the server until the turn comes
        online()
        idle { "1" in texts() }
        idle { shadowOf(activity).peekNextStartedActivity() != null }
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(PlayKeyCloudActivity::class.java.name, player.component!!.className)
        assertEquals("https://cloud.example/play/9001", player.dataString)
        assertTrue("Game_Session" in MyTracker.trackedEvents)
    }
}
