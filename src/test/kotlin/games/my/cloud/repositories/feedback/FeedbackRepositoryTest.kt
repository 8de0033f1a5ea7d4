package games.my.cloud.repositories.feedback

import androidx.core.os.bundleOf
import com.squareup.moshi.Moshi
import games.my.cloud.AppComponent
import games.my.cloud.base.CloudGamesException
import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.repositories.CloudStandIn
import android.os.Parcel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * A finished session reported and rated, as RootActivity and the rating screens do it, against the
 * stand-in cloud server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class FeedbackRepositoryTest {

    private val standIn = CloudStandIn()
    private val repository = AppComponent.createFeedbackRepository(standIn.component)

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun sessionFileReportedThenItsFiguresTravelToTheRatingScreen() = runBlocking<Unit> {
        standIn.logIn("code-player")
        // Read as RootActivity reads the player's session_result.json.
        val file = Moshi.Builder().build().adapter(GameSessionFile::class.java).nullSafe()
            .fromJson("""{"sessionId": 5003}""")!!

        // The server fills in the figures for session 5003. The numeric session id comes back as
        // the string "5003", with game 3.
        val info = repository.sendGameSession(file)

        assertEquals(RepoGameStopInfo(ping = 30, duration = 4500, lostFrames = 12, bitrate = 15000, sessionId = "5003", gameId = 3), info)
        val parcel = Parcel.obtain()
        parcel.writeBundle(bundleOf("stopInfo" to info))
        // Rewinds the parcel to position 0, so reading starts where the bundle was written.
        parcel.setDataPosition(0)
        // The class loader lets the bundle rebuild RepoGameStopInfo when it is read.
        val arguments = parcel.readBundle(RepoGameStopInfo::class.java.classLoader)!!
        @Suppress("DEPRECATION")
        assertEquals(info, arguments.getParcelable<RepoGameStopInfo>("stopInfo"))
        parcel.recycle()
    }

    @Test
    fun lowRatingWithReasonsIsSentOncePerSession() = runBlocking<Unit> {
        standIn.logIn("code-player")

        val reasons = repository.getReasons()
        // The server offers six reasons, and the first has id 1.
        assertEquals(6, reasons.size)
        assertEquals(FeedbackReason(1, "Высокая задержка"), reasons.first())

        repository.sendFeedback("5003", 2, listOf(1, 4), "Игра зависла на загрузке")

        assertThrows(CloudGamesException::class.java) {
            // The second rating for session 5003 is refused and surfaces as CloudGamesException.
            runBlocking { repository.sendFeedback("5003", 5, emptyList(), null) }
        }
    }

    @Test
    fun withoutLogInOrForAnUnknownSession() {
        // Before any log-in, even the reasons list needs a token and fails.
        assertThrows(NoAuthException::class.java) { runBlocking { repository.getReasons() } }

        standIn.logIn("code-player")
        // The server knows no session 42, so reporting it fails.
        val file = GameSessionFile().apply { sessionId = 42 }
        assertThrows(CloudGamesException::class.java) { runBlocking { repository.sendGameSession(file) } }
    }
}
