package games.my.cloud.feature_library

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.find
import games.my.cloud.repositories.idleUntil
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
 * The library as the app starts after its onboarding: RootActivity, the splash, then the
 * library's rows, loaded from the stand-in cloud server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class LibraryFragmentTest {

    private val standIn = CloudStandIn()
    /**
     * Field initialisers run in order, so onboarding is marked done before the activity is set up,
     * and navController is found only after the activity exists.
     */
    private val activity = run {
        OnboardingRepository(standIn.app).completeOnboarding()
        Robolectric.buildActivity(RootActivity::class.java).setup().get()
    }
    private val navController: NavController = Navigation.findNavController(activity, R.id.navHostFragment)
    private val root: View get() = activity.window.decorView

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun rowsShowTheStandInsGames() {
        idleUntil { "Звёздный рейд" in texts() }

        assertEquals(R.id.libraryFragment, navController.currentDestination!!.id)
        assertTrue(texts().containsAll(listOf("Рекомендуем", "Новинки", "Звёздный рейд")))
        // A logged-out user has no recent games, so the Recent row is absent.
        assertFalse("Недавние" in texts())
    }

    @Test
    fun aLoggedInUserAlsoSeesRecentAfterPullToRefresh() {
        idleUntil { "Звёздный рейд" in texts() }
        // Logging in after the rows have loaded does not change them by itself; only the refresh
        // below reloads them.
        standIn.logIn("code-player")

        val swipe = pullToRefresh()

        // Recent comes first, the user's last game first in it
        idleUntil { texts().take(3) == listOf("Недавние", "Все", "Северные земли") }
        // Recommended comes after the first three texts, behind the Recent row.
        assertTrue(texts().indexOf("Рекомендуем") > 2)
        // The spinner has stopped, so the refresh finished.
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun tappingAGameOpensItsCard() {
        idleUntil { "Звёздный рейд" in texts() }
        // the game card is another area's screen, not in the build yet: it opens as a blank fragment
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.fragmentFactory = BlankWhereMissing

        (root.find { it is TextView && it.text == "Звёздный рейд" }!!.parent as View).performClick()
        // Waits only until the library is left; which destination it became is asserted next.
        idleUntil { navController.currentDestination!!.id != R.id.libraryFragment }

        assertEquals(R.id.gameCardFragment, navController.currentDestination!!.id)
        // The tapped game's id is passed to the card as its gameId argument.
        assertEquals(1, navController.currentBackStackEntry!!.arguments!!.getInt("gameId"))
    }

    private fun texts(): List<String> = ScreenTexts.texts(root)

    /** Drags the list down from its top and lets go, as a user pulls to refresh. */
    private fun pullToRefresh(): SwipeRefreshLayout {
        val swipe = root.find { it is SwipeRefreshLayout } as SwipeRefreshLayout
        val location = IntArray(2).also { swipe.getLocationInWindow(it) }
        // The gesture runs down the middle of the list, starting 10 px below its top.
        val x = location[0] + swipe.width / 2f
        val top = location[1] + 10f
        // Every event shares this down time, so they form one gesture.
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) {
            val event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, top)
        // Ten moves of 60 px each bring the finger 600 px below where it started.
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, top + step * 60f)
        send(MotionEvent.ACTION_UP, top + 600f)
        // Letting go past the trigger distance starts the spinner, but not yet the refresh.
        assertTrue(swipe.isRefreshing)
        // The refresh starts when the spinner's move into place ends; Robolectric draws no frames,
        // so that view animation's end is signalled here.
        val moved = SwipeRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
        (moved.get(swipe) as Animation.AnimationListener).onAnimationEnd(null)
        return swipe
    }

    /**
     * Builds the fragment as usual and falls back to a plain empty Fragment when its class cannot
     * be instantiated.
     */
    private object BlankWhereMissing : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            try {
                super.instantiate(classLoader, className)
            } catch (e: Fragment.InstantiationException) {
                Fragment()
            }
    }
}
