package games.my.cloud.feature_game_open

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** A game's card on the TV, and Play on a plan whose time is used up. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyLoad.ON)
class GameCardTVTest {

    /**
     * Null until start() runs; tearDown then skips stopping.
     */
    private var app: PlayFlowApp? = null

    private fun start(code: String) = PlayFlowApp(code).also { app = it }

    @After
    fun tearDown() {
        app?.stop()
    }

    @Test
    fun theCardShowsTheGenresAndOneButtonPerLauncher() = with(start("code-player")) {
        // gameId 2 is "Железный легион", opened straight from the library.
        navController.navigate(R.id.action_libraryFragment_to_gameCardFragment, bundleOf("gameId" to 2))
        // A lambda, so the RecyclerView is looked up again each time, after the card has filled
        // in.
        val launchers = { root.findViewById<RecyclerView>(R.id.rvLaunchers) }
        // Waits for both the title and two launcher buttons laid out.
        idle { "Железный легион" in texts() && launchers().childCount == 2 }
        assertEquals(listOf("strategy"), ScreenTexts.texts(root.findViewById(R.id.rvTags)))
        // The parameters line ends with the gamepad note.
        assertTrue(root.findViewById<TextView>(R.id.gameParams).text.endsWith("| Поддерживает геймпад"))

        // The second launcher's button leads to the game's queue.
        launchers().getChildAt(1).findViewById<View>(R.id.launcher_iv).performClick()
        idle { destination == R.id.gameQueueFragment }
    }

    @Test
    fun aUsedUpPlanIsBoughtByQrCodeOnTheWebsite() = with(start("code-overlimit")) {
        play(1, "Звёздный рейд")
        idle { destination == R.id.overlimitsFragment && "Докупить время" in texts() }

        ScreenTexts.clickText(root, "Докупить время")
        idle { destination == R.id.buyTariffTVFragment && "По QR-коду" in texts() }
        // The site address is shown as text next to the QR code.
        assertTrue("cloud.example/tariffs" in texts())
    }

    @Test
    fun theOverlimitsScreenNamesTheUsedUpPlan() = with(start("code-overlimit")) {
        play(1, "Звёздный рейд")

        idle { destination == R.id.overlimitsFragment && "Время по тарифу «Почасовой» закончилось" in texts() }
        assertTrue("Докупите время, чтобы играть дальше, или оставайтесь на бесплатных играх" in texts())
    }
}
