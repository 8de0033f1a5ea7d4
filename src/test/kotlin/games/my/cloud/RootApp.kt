package games.my.cloud

import android.os.Handler
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.find
import games.my.cloud.repositories.idleUntil
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Robolectric

/**
 * The app started from RootActivity (against the stand-in server the test started first), with
 * what a test of its screens reads and waits for.
 */
class RootApp {

    val activity: RootActivity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
    val navController: NavController = Navigation.findNavController(activity, R.id.navHostFragment)
    val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    val root: View get() = activity.window.decorView
    val destination: Int get() = navController.currentDestination!!.id

    /** The window of the dialog shown on top, if any. */
    val dialogRoot: View? get() = (navHost.childFragmentManager.fragments.lastOrNull() as? DialogFragment)?.dialog?.window?.decorView

    fun texts(): List<String> = ScreenTexts.texts(root)

    fun dialogTexts(): List<String> = dialogRoot?.let { ScreenTexts.texts(it) }.orEmpty()

    /** Lets the main thread run until [condition] holds (the stand-in server's answers come back). */
    fun idle(condition: () -> Boolean) = idleUntil(30, condition)

    fun find(view: View = root, predicate: (View) -> Boolean) = view.find(predicate)

    /**
     * Compose runs its work and its frames through AndroidUiDispatcher, one per (main) thread, which
     * the sandbox keeps from test to test. A test that ended with a dispatch or a frame posted
     * leaves the dispatcher waiting for a message Robolectric's reset dropped: they are posted again.
     */
    companion object {
        fun restartComposeDispatchers() {
            val type = AndroidUiDispatcher::class.java
            fun field(name: String) = type.getDeclaredField(name).apply { isAccessible = true }
            listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread).forEach { context ->
                val dispatcher = context[ContinuationInterceptor] as AndroidUiDispatcher
                val callback = field("dispatchCallback").get(dispatcher)
                if (field("scheduledTrampolineDispatch").getBoolean(dispatcher)) {
                    (field("handler").get(dispatcher) as Handler).post(callback as Runnable)
                }
                if (field("scheduledFrameDispatch").getBoolean(dispatcher)) {
                    dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
                }
            }
        }
    }
}
