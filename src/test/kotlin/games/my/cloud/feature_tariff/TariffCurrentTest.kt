/*
 * Each test runs as code-player on the monthly standard subscription. The first test reads the
 * plan's texts and follows the buy-more-time path to the web payment screen. It then drives the
 * WebView's client to the success address and checks that the result is handed back to the current
 * plan. The tablet test reaches the plan buttons from the settings menu and then opens the current
 * plan on its own. The restricted-region test switches a global Cfg flag for its body only.
 */
package games.my.cloud.feature_tariff

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import games.my.cloud.R
import games.my.cloud.base.Cfg
import games.my.cloud.repositories.find
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The current plan of a user holding the standard subscription, and
 * buying more time for it on the website.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class TariffCurrentTest {

    private val app = TariffApp("code-player")

    @After
    fun tearDown() = app.stop()

    /**
     * Opening is done only once the monthly subscription text shows, so the plan data has arrived.
     */
    private fun openCurrentPlan() {
        app.navController.navigate(R.id.action_global_tariffCurrentFragment)
        app.idle { "Подписка на месяц" in app.texts() }
    }

    @Test
    fun thePlanShowsItsTimesAndMoreTimeIsBoughtOnTheWebsite() {
        openCurrentPlan()

        val texts = app.texts()
        // These texts are expected on the plan: its name, two time values and both action buttons.
        assertTrue(texts.containsAll(listOf("Стандарт", "10 ч 0 мин", "2 ч 0 мин", "Сменить тариф", "Отменить подписку")))

        app.root.findViewById<View>(R.id.actionOverlimit).performClick()
        // Both the destination and its in-app payment text are awaited before choosing the
        // website.
        app.idle { app.at(R.id.buyOnWebFragment) && "Оплатить здесь" in app.texts() }
        app.click("Оплатить на сайте")
        app.idle { app.at(R.id.tariffBuyFragment) }

        // The first WebView found on the top window, searched depth first.
        val web = app.find(WebView::class.java)!!
        assertEquals("https://cloud.example/pay?plan=standard", shadowOf(web).lastLoadedUrl)
        // the website's page moves on to its success address
        shadowOf(web).webViewClient.onPageStarted(web, "https://cloud.example/pay/success", null)
        // Reaching the success address returns to the current plan.
        app.idle { app.at(R.id.tariffCurrentFragment) }

        // The payment result comes back through the current back-stack entry's savedStateHandle
        // under KEY_PAY_SUCCESS.
        assertEquals(true, app.navController.currentBackStackEntry!!.savedStateHandle.get<Boolean>("KEY_PAY_SUCCESS"))
    }

    @Test
    @Config(qualifiers = "ru-sw600dp-w960dp-h600dp-land-xhdpi")
    fun onATabletTheSectionsButtonsOpenThePlansAndTheCancelAndTheScreenOfItsOwnBuysTime() {
        app.navController.navigate(R.id.settingsMainFragment)
        // Each pair is a button inside the plan section and the destination it must open. The loop
        // reopens the section for each pair and pops back afterwards.
        for ((button, destination) in listOf(R.id.actionTariffs to R.id.tariffPickerFragment, R.id.actionCancel to R.id.planCancelMainFragment)) {
            app.idle { app.at(R.id.settingsMainFragment) && "Тариф" in app.texts() }
            (app.root.find { it is TextView && it.text == "Тариф" }!!.parent as View).performClick()
            // The section's buttons appear only after the "Тариф" row is clicked, so the test
            // waits until the button is shown.
            app.idle { app.root.findViewById<View>(button)?.isShown == true }

            app.root.findViewById<View>(button).performClick()
            app.idle { app.at(destination) }
            // Popping back returns to the settings menu for the next pair.
            app.navController.popBackStack()
        }
        // the screen of its own, as a search with no plan opens it
        app.navController.navigate(R.id.action_global_tariffCurrentFragment)
        // Both the destination and a shown overlimit button are awaited, since the button appears
        // with the plan data.
        app.idle { app.at(R.id.tariffCurrentFragment) && app.root.findViewById<View>(R.id.actionOverlimit)?.isShown == true }
        app.root.findViewById<View>(R.id.actionOverlimit).performClick()
        app.idle { app.at(R.id.buyOnWebFragment) }
    }

    @Test
    fun whereTheStoreTakesNoPaymentsOnlyTheWebsiteIsOffered() {
        openCurrentPlan()
        // Cfg.isRestrictedRegion is a global flag, so the finally block below resets it. Without
        // the reset it would leak into later tests.
        Cfg.isRestrictedRegion = true
        try {
            app.root.findViewById<View>(R.id.actionOverlimit).performClick()
            app.idle { app.at(R.id.buyOnWebFragment) && "Оплатить на сайте" in app.texts() }

            assertTrue("Тариф можно оплатить только на сайте" in app.texts())
            // With the flag set, the in-app payment option must be absent.
            assertFalse("Оплатить здесь" in app.texts())
        } finally {
            Cfg.isRestrictedRegion = false
        }
    }
}
