/*
 * As code-player on TV, the tests reach the tariff screen from the library through the promo code
 * item and then the menu's settings item. The first test picks an hour package with D-pad keys,
 * opens its QR purchase and claims a change that did not happen. The second test checks that each
 * back press leaves exactly one screen. pressBack sends a full key press, down then up, to the
 * activity.
 */
package games.my.cloud.feature_tariff

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import games.my.cloud.R
import games.my.cloud.feature_tariff.adapters.ScaleLayoutManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The TV tariff screen of a user holding the standard plan, from the TV menu's "Мой тариф" (the
 * library's promo code, then the menu): current plan, hour packages, QR purchase.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyLoad.ON)
class TariffTVTest {

    private val app = TariffApp("code-player")

    @After
    fun tearDown() = app.stop()

    @Test
    fun hourPackagesAreChosenByKeysAndBoughtByTheQrCodeOnTheWebsite() {
        openCurrentPlanFromThePromoCode()

        // The tab at index 1 holds the hour packages.
        app.root.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        val hours = app.root.findViewById<RecyclerView>(R.id.hourList)
        // Four packages are expected, so the wait lasts until all four rows are laid out.
        app.idle { hours.childCount == 4 }
        assertTrue(app.texts().containsAll(listOf("5 ч", "10 ч", "20 ч", "50 ч")))
        val first = hours.getChildAt(0)
        // Key events go to the focused view, so focus must land on the first row before moving.
        assertTrue(first.requestFocus())
        // Two presses of DPAD_RIGHT starting from position 0 move the selection to position 2,
        // checked through ScaleLayoutManager.selectedPosition.
        repeat(2) { first.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
        assertEquals(2, (hours.layoutManager as ScaleLayoutManager).selectedPosition)

        app.root.findViewById<View>(R.id.hourActionBuy).performClick()
        // Both the destination and the QR text are awaited, so the purchase screen has rendered.
        app.idle { app.at(R.id.buyTariffTVFragment) && "По QR-коду" in app.texts() }
        // The QR purchase shows the website address as text.
        assertTrue("cloud.example/tariffs" in app.texts())

        // nothing was paid on the website: the plans are the same, so no success
        app.click("Я сменил тариф")
        // The plans are unchanged, so the screen asks the user to change the plan instead of
        // reporting success.
        app.idle { "Смените тариф" in app.texts() }
        assertFalse("Тариф подключён" in app.texts())
    }

    @Test
    fun oneBackPressClosesOneScreen() {
        openCurrentPlanFromThePromoCode()
        app.root.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        app.root.findViewById<View>(R.id.hourActionBuy).performClick()
        app.idle { app.at(R.id.buyTariffTVFragment) && "По QR-коду" in app.texts() }

        // Back on the QR purchase, then on the current plan: each leaves one screen
        pressBack()
        // The first back press leaves the QR purchase, and the test waits for the current-plan
        // text again.
        app.idle { !app.at(R.id.buyTariffTVFragment) && "Ваш тариф: Стандарт" in app.texts() }
        assertTrue(app.at(R.id.tariffTVFragment))
        pressBack()
        app.idle { !app.at(R.id.tariffTVFragment) }
        // The second back press leaves the tariff screen for the promo code screen it was opened
        // from, not for any earlier screen.
        assertTrue(app.at(R.id.promoCodeTVFragment))
    }

    private fun openCurrentPlanFromThePromoCode() {
        // The promo code item comes first, because the settings item below is clicked from that
        // screen.
        app.root.findViewById<View>(R.id.navPromocode).performClick()
        app.idle { app.at(R.id.promoCodeTVFragment) }
        app.root.findViewById<View>(R.id.navSettings).performClick()
        app.idle { "Ваш тариф: Стандарт" in app.texts() }
    }

    /**
     * Back is sent as ACTION_DOWN followed by ACTION_UP, a complete key press, through the
     * activity's dispatchKeyEvent.
     */
    private fun pressBack() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach {
        app.activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK))
    }
}
