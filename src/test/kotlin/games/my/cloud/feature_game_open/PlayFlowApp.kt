package games.my.cloud.feature_game_open

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.find
import games.my.cloud.repositories.idleUntil
import java.io.InputStream
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import repository.OnboardingRepository

/**
 * The app from RootActivity against the stand-in cloud server, for the play flow: a user logs in
 * with a log-in code of the server's data on the library and opens a game's card as it does.
 */
class PlayFlowApp(code: String?) {

    val standIn = CloudStandIn()
    val controller: ActivityController<RootActivity> = run {
        // Android names the app's process after its package where the manifest names none; under
        // Robolectric the app's ApplicationInfo has no process name, and WorkManager, taking the test
        // for a secondary process, would run no work
        standIn.app.applicationInfo.processName = standIn.app.packageName
        // the device is online: Android validates a network that reaches the internet, Robolectric's
        // is not validated, and WorkManager's constraint on a connection asks for that
        val connectivity = standIn.app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // WorkManager outlives a test's app: this one starts it anew with its own
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        OnboardingRepository(standIn.app).completeOnboarding()
        // notifications allowed: the library asks nothing, so the next activity started is the game's
        shadowOf(standIn.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Glide.get(standIn.app).registry.replace(GlideUrl::class.java, InputStream::class.java, GameCardFragmentTest.Offline)
        Robolectric.buildActivity(RootActivity::class.java).setup()
    }
    val activity: RootActivity get() = controller.get()
    private val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    val navController: NavController = Navigation.findNavController(activity, R.id.navHostFragment)

    init {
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

    fun find(predicate: (View) -> Boolean) = root.find(predicate)

    /** Lets the main thread run until [condition] holds (the server's and the workers' answers). */
    fun idle(condition: () -> Boolean) = idleUntil(15) { ScreenTexts.layOut(root); condition() }

    fun stop() {
        // the queue work of this test's app stops with it
        if (WorkManager.isInitialized()) WorkManager.getInstance(standIn.app).cancelAllWork().result.get()
        standIn.stop()
    }
}
