package games.my.cloud.feature_game_open

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.work.impl.WorkManagerImpl
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.CloudStandIn
import java.io.InputStream
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import repository.OnboardingRepository

/**
 * The app from RootActivity against the stand-in cloud server, for the play flow: a user logs in
 * with a log-in code of the server's data on the library and opens a game's card as it does. Screens of other
 * areas not in the build yet (the tariff picker, buy on the web) open as blank fragments.
 */
class PlayFlowApp(code: String?) {

    val standIn = CloudStandIn()
    val controller: ActivityController<RootActivity> = run {
        // WorkManager outlives a test's app: this one starts it anew with its own
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        OnboardingRepository(standIn.app).completeOnboarding()
        Glide.get(standIn.app).registry.replace(GlideUrl::class.java, InputStream::class.java, GameCardFragmentTest.Offline)
        Robolectric.buildActivity(RootActivity::class.java).setup()
    }
    val activity: RootActivity get() = controller.get()
    private val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    val navController: NavController = Navigation.findNavController(activity, R.id.navHostFragment)

    init {
        host.childFragmentManager.fragmentFactory = BlankWhereMissing
        idle { navController.currentDestination?.id == R.id.libraryFragment }
        // logged in on the library (a player logged in from the start is offered a discount first)
        code?.let { standIn.logIn(it) }
    }

    /** The shown screen's views; a dialog's own window when a dialog is on top. */
    val root: View
        get() = (host.childFragmentManager.fragments.lastOrNull() as? DialogFragment)?.dialog?.window?.decorView
            ?: activity.window.decorView

    val destination: Int get() = navController.currentDestination!!.id

    /** Opens the card of the game [gameId] as the library does, and presses Play once it shows. */
    fun play(gameId: Int, title: String) {
        navController.navigate(R.id.action_libraryFragment_to_gameCardFragment, bundleOf("gameId" to gameId))
        idle { title in texts() && root.findViewById<View>(R.id.actionPlay)?.isEnabled == true }
        root.findViewById<View>(R.id.actionPlay).performClick()
        idle { destination != R.id.gameCardFragment }
    }

    fun texts(): List<String> = ScreenTexts.texts(root)

    fun click(text: String) = find { it is TextView && it.text.toString() == text }!!.performClick()

    fun find(predicate: (View) -> Boolean): View? = find(root, predicate)

    /** Lets the main thread run until [condition] holds (the server's and the workers' answers). */
    fun idle(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < deadline)
        throw AssertionError("timed out on ${navController.currentDestination}; the screen shows ${texts()}")
    }

    /**
     * Tells the app's network listeners registered so far (WorkManager's constraint on a
     * connection) that the device is online, as Android does when a network comes up.
     */
    fun online() {
        val connectivity = standIn.app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach {
            it.onAvailable(connectivity.activeNetwork!!)
            it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities)
        }
    }

    fun stop() = standIn.stop()

    private fun find(view: View, predicate: (View) -> Boolean): View? {
        if (predicate(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), predicate)?.let { return it }
        return null
    }

    private object BlankWhereMissing : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            try {
                super.instantiate(classLoader, className)
            } catch (e: Fragment.InstantiationException) {
                Fragment()
            }
    }
}
