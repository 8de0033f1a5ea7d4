/*
 * With the user logged in as code-player, the test opens the back-to-hour screen twice. The first
 * time, cancel must lead to the library. The second time, confirm must open the first screen of
 * the subscription's cancel flow, waiting for its reason list to show.
 */
package games.my.cloud.feature_tariff

import android.view.View
import games.my.cloud.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Back to the hourly plan: cancel returns, confirm leads into the subscription's cancel flow. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class BackToHourTest {

    private val app = TariffApp("code-player")

    @After
    fun tearDown() = app.stop()

    @Test
    fun cancelReturnsAndConfirmOpensTheCancelFlow() {
        // The screen is reached by destination id directly, not from a menu.
        app.navController.navigate(R.id.backToHourFragment)
        app.idle { "Вернуться на почасовую оплату?" in app.texts() }
        app.root.findViewById<View>(R.id.actionCancel).performClick()
        // Cancel is expected to land on the library.
        app.idle { app.at(R.id.libraryFragment) }

        app.navController.navigate(R.id.backToHourFragment)
        // Opening the screen again makes confirm start from the same state.
        app.idle { app.at(R.id.backToHourFragment) }
        app.root.findViewById<View>(R.id.actionConfirm).performClick()
        // Both the destination and the reason text are awaited, so the cancel screen has loaded
        // its reasons.
        app.idle { app.at(R.id.planCancelMainFragment) && "Другая причина" in app.texts() }
    }
}
