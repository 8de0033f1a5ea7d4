package games.my.cloud.feature_splash

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import cloudserver.CloudStandInServer
import games.my.cloud.R
import games.my.cloud.ThisApp
import games.my.cloud.feature_game_open.game_card.GameCardFactory
import games.my.cloud.repositories.idleUntil
import org.robolectric.Robolectric

/**
 * Hosts the app's screens as RootActivity will: a NavHostFragment over the app's nav graph, from
 * [startDestination] (the graph's own start, the splash, by default), with the app's navigation
 * attached to its NavController. A destination whose screen is not in the build yet (the library,
 * the discount offer) opens as a blank fragment, so a test still sees where the app went.
 */
class StartScreensHost(startDestination: Int? = null) {

    private val activityController = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    val app = activityController.get().application as ThisApp
    private val host = NavHostFragment()
    val navController: NavController

    init {
        val activity = activityController.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.childFragmentManager.fragmentFactory = BlankWhereMissing
        navController = host.navController
        app.appComponent.navigation.attach(navController)
        navController.graph = navController.navInflater.inflate(R.navigation.nav_graph).apply {
            startDestination?.let { setStartDestination(it) }
        }
        idle()
    }

    val currentDestination: Int get() = navController.currentDestination!!.id

    /** The screen shown. */
    val screen: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!

    /** Lets the main thread run, for the moment or until [condition] holds (answers of the server). */
    fun idle(condition: () -> Boolean = { true }) = idleUntil(condition)

    fun close() {
        activityController.pause().stop().destroy()
    }

    private object BlankWhereMissing : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            try {
                super.instantiate(classLoader, className)
            } catch (e: Fragment.InstantiationException) {
                Fragment()
            }
    }

    /**
     * The stand-in cloud server the app talks to; started (and the app pointed at it) before the
     * app is created, as the start does.
     */
    class Cloud(dataResource: String = "/cloudserver/cloud-data.json") {
        private val server = CloudStandInServer(dataResource)

        fun start() {
            System.setProperty(GameCardFactory.API_URL_PROPERTY, server.start())
        }

        fun stop() {
            server.stop()
            System.clearProperty(GameCardFactory.API_URL_PROPERTY)
        }
    }
}
