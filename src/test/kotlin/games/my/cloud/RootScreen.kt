package games.my.cloud

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.find
import games.my.cloud.repositories.idleUntil
import org.robolectric.Robolectric
import repository.OnboardingRepository

/**
 * The app started past its onboarding against the stand-in cloud server, logged in with [logIn]
 * (a data log-in code) or logged out: what its screens show, and waiting for them.
 */
class RootScreen(logIn: String?) {

    val standIn = CloudStandIn()
    val controller = run {
        OnboardingRepository(standIn.app).completeOnboarding()
        logIn?.let { standIn.logIn(it) }
        Robolectric.buildActivity(RootActivity::class.java).setup()
    }
    val activity: RootActivity = controller.get()
    val navController: NavController = Navigation.findNavController(activity, R.id.navHostFragment)
    val root: View get() = activity.window.decorView
    val destination: Int get() = navController.currentDestination!!.id

    /** The window of the dialog shown over the screens, if one is. */
    fun dialogRoot(): View? =
        navHost.childFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.window?.decorView

    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!

    /** The texts shown in the activity's window and in the dialogs over it. */
    fun texts(): List<String> =
        ScreenTexts.texts(root) + dialogRoot()?.let { ScreenTexts.texts(it) }.orEmpty()

    /** Lets the main thread run until [condition] holds (the stand-in server's answers come back). */
    fun idle(condition: () -> Boolean) = idleUntil(15, condition)

    /** Waits for the library, then taps the bottom tab [tabId]. */
    fun openTab(tabId: Int) {
        idle { root.findViewById<View>(tabId) != null }
        root.findViewById<View>(tabId).performClick()
        idle { destination == tabId }
    }

    /** Taps the row (the parent of the text view) that shows [text]. */
    fun clickRow(text: String, from: View = root) = (find(from) { it is TextView && it.text == text }!!.parent as View).performClick()

    fun find(view: View, predicate: (View) -> Boolean) = view.find(predicate)
}
