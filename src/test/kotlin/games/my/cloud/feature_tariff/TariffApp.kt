package games.my.cloud.feature_tariff

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.CloudStandIn
import games.my.mrgs.billing.MRGSBilling
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import repository.OnboardingRepository

/**
 * The app started from RootActivity against the stand-in cloud server, past the onboarding; on the
 * library, the user logs in with [code].
 */
class TariffApp(code: String) {

    val standIn = run {
        // each test gets its own Application, so the billing singleton must be made anew
        MRGSBilling.instance = null
        CloudStandIn()
    }.also {
        OnboardingRepository(it.app).completeOnboarding()
        games.my.cloud.RootApp.restartComposeDispatchers()
    }
    val activity: RootActivity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
    val navController: NavController = Navigation.findNavController(activity, R.id.navHostFragment)
    val root: View get() = activity.window.decorView

    init {
        idle { navController.currentDestination?.id == R.id.libraryFragment }
        standIn.logIn(code)
    }

    /** The window of the dialog on top, if one is shown, else the activity's. */
    val top: View
        get() = ((activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.fragments.lastOrNull() as? DialogFragment)?.dialog?.window?.decorView ?: root

    fun texts(): List<String> = ScreenTexts.texts(top)

    fun click(text: String) = ScreenTexts.clickText(top, text)

    /** The first view of [type] on top, depth first. */
    fun <T : View> find(type: Class<T>, view: View = top): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(type, view.getChildAt(i))?.let { return it }
        return null
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun at(destination: Int) = navController.currentDestination?.id == destination

    fun stop() = standIn.stop()

    /** Lets the main thread run until [condition] holds (the stand-in server's answers come back). */
    @OptIn(ExperimentalComposeUiApi::class)
    fun idle(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Compose lays out new content when the window draws, which it doesn't here: as the
            // Compose test rule does, lay it out.
            composeRoots(top).forEach { it.measureAndLayoutForTest() }
            if (condition()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < deadline)
        throw AssertionError("timed out on ${navController.currentDestination}; the screen shows ${texts()}")
    }
}
