package games.my.cloud.feature_game_open

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.find
import games.my.cloud.repositories.idleUntil
import java.io.IOException
import java.io.InputStream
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
 * The game card as the library opens it, filled from the stand-in cloud server. Only games without
 * a trailer are opened, and Glide's web loads fail at once, so nothing leaves this machine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class GameCardFragmentTest {

    private val standIn = CloudStandIn()
    private val activity = run {
        OnboardingRepository(standIn.app).completeOnboarding()
        // replace drops Glide's other GlideUrl-to-InputStream loaders, so Offline is the only one
        // that handles web images.
        Glide.get(standIn.app).registry.replace(GlideUrl::class.java, InputStream::class.java, Offline)
        Robolectric.buildActivity(RootActivity::class.java).setup().get()
    }
    private val navController: NavController = Navigation.findNavController(activity, R.id.navHostFragment)
    private val root: View get() = activity.window.decorView

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun theCardShowsTheGamesTitleAndDescription() {
        openCard("Ночное шоссе")

        idleUntil { "Уличные гонки по ночному городу." in shown() }
        assertTrue("Ночное шоссе" in texts())
        // This game has no maintenance lock shown.
        assertFalse(root.findViewById<View>(R.id.gameMaintenance).isShown)
    }

    @Test
    fun aGameUnderMaintenanceShowsItsLock() {
        // the game is in no row the screen shows: it opens as the library opens a tapped game
        idleUntil { "Ночное шоссе" in texts() }
        navController.navigate(R.id.action_libraryFragment_to_gameCardFragment, bundleOf("gameId" to 8))

        idleUntil { "Авиасимулятор с реальными маршрутами." in shown() }
        assertTrue(root.findViewById<View>(R.id.gameMaintenance).isShown)
        // While the lock shows, Play is disabled.
        assertFalse(root.findViewById<View>(R.id.actionPlay).isEnabled)
    }

    @Test
    fun playWhileLoggedOutOpensTheLogIn() {
        openCard("Ночное шоссе")
        idleUntil { "Уличные гонки по ночному городу." in shown() }

        root.findViewById<View>(R.id.actionPlay).performClick()
        // No log-in was done for this test, so Play leads away from the card to the log-in screen.
        idleUntil { navController.currentDestination!!.id != R.id.gameCardFragment }

        assertEquals(R.id.authFragment, navController.currentDestination!!.id)
    }

    /** Taps the game named [title] in the library's rows. */
    private fun openCard(title: String) {
        // The title's parent row is clicked, since the row, not the TextView, opens the card.
        idleUntil { root.find { it is TextView && it.text == title } != null }
        (root.find { it is TextView && it.text == title }!!.parent as View).performClick()
        idleUntil { navController.currentDestination!!.id == R.id.gameCardFragment }
    }

    private fun texts(): List<String> = ScreenTexts.texts(root)

    /** The shown texts without the line breaks an HTML paragraph ends with. */
    private fun shown(): List<String> = texts().map { it.trim() }

    /** Glide's loader of web addresses, failing every load without a connection. */
    internal object Offline : ModelLoaderFactory<GlideUrl, InputStream>, ModelLoader<GlideUrl, InputStream>,
        DataFetcher<InputStream> {
        /**
         * One object plays all three parts: the factory returns itself as the loader, and
         * buildLoadData returns it as the fetcher; it has no fields, so sharing it holds no state.
         */
        override fun build(factory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> = this
        override fun teardown() = Unit
        override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options) =
            ModelLoader.LoadData(model, this)
        /**
         * Handles every web address, so no GlideUrl reaches a real connection.
         */
        override fun handles(model: GlideUrl) = true
        /**
         * Fails at once on the calling thread with an IOException, so Glide goes straight to its
         * error handling.
         */
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) =
            callback.onLoadFailed(IOException("no network in tests"))
        override fun cleanup() = Unit
        override fun cancel() = Unit
        override fun getDataClass() = InputStream::class.java
        override fun getDataSource() = DataSource.REMOTE
    }
}
