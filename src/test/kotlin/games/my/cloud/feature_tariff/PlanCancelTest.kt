/*
 * Both tests start on the current plan of code-player, once its monthly subscription text shows.
 * The first test goes all the way through the cancel flow: reasons, then the missing-game message,
 * then the final confirmation. It ends back on the current plan showing the cancelled state. The
 * second test jumps to the final screen and cancels the subscription directly through the server
 * API first. The confirm click is then refused, and the test checks that the error shows and the
 * stay button stays enabled.
 */
package games.my.cloud.feature_tariff

import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Cancelling the standard subscription from the current plan, for a missing game. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class PlanCancelTest {

    private val app = TariffApp("code-player")

    @After
    fun tearDown() = app.stop()

    @Test
    fun aReasonAndConfirmationCancelTheSubscriptionAndTheCurrentPlanShowsIt() {
        app.navController.navigate(R.id.action_global_tariffCurrentFragment)
        app.idle { "Подписка на месяц" in app.texts() }
        app.root.findViewById<View>(R.id.actionCancel).performClick()
        // The reasons are loaded before they are read, so the list checks below see all of them.
        app.idle { app.at(R.id.planCancelMainFragment) && "Другая причина" in app.texts() }

        // Only the children laid out in the RecyclerView are searched, and each child's tag view
        // is matched by text.
        val reasons = app.root.findViewById<RecyclerView>(R.id.reasonList)
        // the first two reasons come in any order, the other reason is last
        assertEquals("Другая причина", app.texts().last())
        (0 until reasons.childCount).map { reasons.getChildAt(it).findViewById<View>(R.id.tag) }
            .first { (it as android.widget.TextView).text == "Нет нужной игры" }.performClick()
        // Picking the missing-game reason leads to the screen asking which game is missing.
        app.idle { app.at(R.id.planCancelOtherFragment) && "Какой игры не хватает?" in app.texts() }

        app.root.findViewById<EditText>(R.id.message).setText("Звёздные войны")
        app.root.findViewById<View>(R.id.actionSend).performClick()
        // Sending the message moves on to the final confirmation.
        app.idle { app.at(R.id.planCancelFinalFragment) }
        assertTrue("Спасибо! Мы сообщим, когда игра появится" in app.texts())

        app.root.findViewById<View>(R.id.actionCancelConfirm).performClick()
        // Back on the current plan, the cancelled text is awaited because the server answer
        // arrives asynchronously.
        app.idle { app.at(R.id.tariffCurrentFragment) && "Подписка отменена и не будет продлена" in app.texts() }
        // After cancelling, the cancel button is hidden.
        assertEquals(View.GONE, app.root.findViewById<View>(R.id.actionCancel).visibility)
    }

    @Test
    fun aRefusedCancelShowsTheErrorAndLeavesTheButtonsUsable() {
        app.navController.navigate(R.id.action_global_tariffCurrentFragment)
        app.idle { "Подписка на месяц" in app.texts() }
        // The final screen is opened with an empty bundle, skipping the reason screens.
        app.navController.navigate(R.id.planCancelFinalFragment, bundleOf())
        app.idle { app.at(R.id.planCancelFinalFragment) }
        // cancelled meanwhile elsewhere, so the server refuses this cancel
        runBlocking { app.standIn.api.cancelSubscription(app.standIn.auth.getAuthToken(), null, null) }

        // The server has already cancelled the subscription, so this confirm is expected to fail.
        app.root.findViewById<View>(R.id.actionCancelConfirm).performClick()
        app.idle { app.root.findViewById<View>(R.id.errorContainer).isShown }
        // After the error, the stay button must still be usable.
        assertTrue(app.root.findViewById<View>(R.id.actionStay).isEnabled)
    }
}
