/*
 * Shows PopUpFragment as a DialogFragment on a bare activity. The tests check the exact texts it
 * takes from "POPUP_TITLE" and "POPUP_SUBTITLE", and that its positive button removes it. Without
 * arguments it falls back to the game-maintenance title and subtitle strings.
 */
package games.my.cloud.base

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import games.my.cloud.feature_game_open.popup.PopUpFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopUpFragmentTest {

    /**
     * Each call builds its own activity; idling runs the show transaction, so the dialog and its
     * views exist on return.
     */
    private fun show(popUp: PopUpFragment): PopUpFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        popUp.show(activity.supportFragmentManager, "popup")
        shadowOf(Looper.getMainLooper()).idle()
        return popUp
    }

    @Test
    fun showsTheGivenTextsAndClosesOnItsButton() {
        val popUp = show(PopUpFragment().apply {
            arguments = bundleOf("POPUP_TITLE" to "Сервер занят", "POPUP_SUBTITLE" to "Подождите минуту")
        })
        val window = popUp.requireDialog().window!!.decorView
        // The order is exact: title, then subtitle, then the button's "ОК".
        assertEquals(listOf("Сервер занят", "Подождите минуту", "ОК"), ScreenTexts.texts(window))

        popUp.requireDialog().findViewById<android.view.View>(R.id.positiveButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // isAdded false means clicking the button dismissed the dialog and its fragment was
        // removed.
        assertFalse(popUp.isAdded)
    }

    @Test
    fun withoutArgumentsShowsTheMaintenanceTexts() {
        val popUp = show(PopUpFragment())
        val texts = ScreenTexts.texts(popUp.requireDialog().window!!.decorView)
        // Only the first two texts are compared, so the button's text does not matter in this
        // case.
        assertEquals(listOf(popUp.getString(R.string.game_maintenance_title), popUp.getString(R.string.game_maintenance_subtitle)), texts.take(2))
    }
}
