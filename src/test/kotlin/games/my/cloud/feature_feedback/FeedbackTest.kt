package games.my.cloud.feature_feedback

import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.find
import games.my.cloud.repositories.idleUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import repository.OnboardingRepository

/**
 * A logged-in player comes back from a game: the player left session_result.json, RootActivity
 * reports the session to the stand-in cloud server and the library opens its rating.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class FeedbackTest {

    private val standIn = CloudStandIn()
    /**
     * Lives in the app's filesDir; the first test checks the file is gone once the session has
     * been reported.
     */
    private val sessionFile = File(standIn.app.filesDir, "session_result.json")
    private val activity = run {
        OnboardingRepository(standIn.app).completeOnboarding()
        standIn.logIn("code-player")
        // Written before the activity is built, so the session is found when the activity starts.
        sessionFile.writeText("""{"sessionId": 5003}""")
        Robolectric.buildActivity(RootActivity::class.java).setup().get()
    }
    /**
     * The controller of the activity's navHostFragment, so tests can wait on its current
     * destination.
     */
    private val navController: NavController = Navigation.findNavController(activity, R.id.navHostFragment)
    /**
     * A getter, so each use reads the current decor view.
     */
    private val root: View get() = activity.window.decorView

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun theFinishedSessionOpensItsRatingWithItsFigures() {
        idleUntilAt(R.id.evaluateFragment)

        assertFalse(sessionFile.exists())
        assertTrue(texts().containsAll(listOf("1 ч 15 мин", "Пинг: 30 мс", "Потерянные кадры: 12", "Битрейт: 15000 кбит/с")))
    }

    @Test
    fun fiveStarsAreSentThenTheThanksCloseAfterASecond() {
        idleUntilAt(R.id.evaluateFragment)

        tapStar(5)
        idleUntilAt(R.id.feedbackSuccessFragment)

        assertTrue("Спасибо за отзыв!" in texts())
        // The rating is compared as 5L because sentFeedback turns every number into a Long; five
        // stars send no reasons.
        assertEquals(listOf(mapOf("sessionId" to "5003", "rating" to 5L, "reasons" to emptyList<Long>())), sentFeedback())
        // The thanks screen closes itself and leaves the library current.
        idleUntilAt(R.id.libraryFragment)
    }

    @Test
    fun twoStarsAskForReasonsAndSendThePickedOne() {
        idleUntilAt(R.id.evaluateFragment)

        tapStar(2)
        idleUntilAt(R.id.reasonFragment)
        idleUntil { "Высокая задержка" in texts() }
        // Found by its text; it stays disabled until a reason is picked.
        val send = root.find { it is Button && it.text == "Отправить" } as Button
        assertFalse(send.isEnabled)

        root.find { it is TextView && it.text == "Высокая задержка" }!!.performClick()
        assertTrue(send.isEnabled)
        send.performClick()
        idleUntilAt(R.id.feedbackSuccessFragment)

        // The picked reason "Высокая задержка" is sent under id 1, with rating 2.
        assertEquals(listOf(mapOf("sessionId" to "5003", "rating" to 2L, "reasons" to listOf(1L))), sentFeedback())
    }

    /** Taps the middle of the bar's star [stars] as a player does: only the player's stars send a rating. */
    private fun tapStar(stars: Int) {
        val bar = root.find { it is RatingBar } as RatingBar
        // The centre of star n is paddingLeft + innerWidth × (n − 0.5) / numStars; with no
        // padding, width 500 and 5 stars, star 2 lands at 500 × 1.5 / 5 = 150.
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * (stars - 0.5f) / bar.numStars
        // Real touch events rather than setting the rating directly, so the bar reports the change
        // as coming from the player.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Down time and event time 0, the action, the star's x at half the bar's height, and
            // no meta state.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, bar.height / 2f, 0))
        }
    }

    /** What the stand-in server keeps of the ratings it got, without the sender and comment. */
    private fun sentFeedback(): List<Map<String, Any?>> {
        // The server keeps what it received in a private field named "feedback", read here by
        // reflection.
        val field = standIn.server.javaClass.getDeclaredField("feedback").apply { isAccessible = true }
        // Only the three compared keys are kept; every number, and every number in a list, becomes
        // a Long, so 5L and listOf(1L) match whatever numeric type the server stored.
        @Suppress("UNCHECKED_CAST")
        return (field.get(standIn.server) as List<Map<String, Any?>>).map { sent ->
            sent.filterKeys { it in setOf("sessionId", "rating", "reasons") }.mapValues { (_, value) ->
                when (value) {
                    is Number -> value.toLong()
                    is List<*> -> value.map { (it as Number).toLong() }
                    else -> value
                }
            }
        }
    }

    private fun texts(): List<String> = ScreenTexts.texts(root)

    /**
     * currentDestination may be null while the graph is not set, hence the safe call.
     */
    private fun idleUntilAt(destination: Int) = idleUntil { navController.currentDestination?.id == destination }
}
