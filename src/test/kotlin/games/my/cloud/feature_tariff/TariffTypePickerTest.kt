/*
 * Opens the tariff picker in Robolectric, where no store is present. It follows the global
 * navigation action, waits for the tariff list, taps the connect button, and on the type picker
 * checks the toast, the billing backend's name and the empty price slots. It then taps the year
 * option, waits for the loading view to hide, and checks that the screen stays and that the server
 * reports no plans for the user.
 */
package games.my.cloud.feature_tariff

import android.view.View
import games.my.cloud.R
import games.my.mrgs.billing.MRGSBilling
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
import org.robolectric.shadows.ShadowToast

/**
 * Buying a tariff in Google Play from the picker. There is no Play Store here: the store is
 * unavailable, so no price comes and a purchase fails; the user stays without a plan.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class TariffTypePickerTest {

    /**
     * Each JUnit test gets a new instance, so each test starts its own app, logged in with
     * code-free, and tearDown stops it.
     */
    private val app = TariffApp("code-free")

    @After
    fun tearDown() = app.stop()

    @Test
    fun withoutTheStoreNothingIsBought() {
        app.navController.navigate(R.id.action_global_tariffPickerFragment)
        app.idle { "Безлимит" in app.texts() }
        app.click("Подключить")
        app.idle { app.at(R.id.tariffTypePickerFragment) && "Подписка на год" in app.texts() }

        assertEquals("Billing is not supported", ShadowToast.getTextOfLatestToast())
        assertEquals("google", MRGSBilling.getInstance().billingName)
        // No price comes from the store, so each of the three price slots shows the dash.
        assertTrue(app.texts().count { it == "—" } == 3)

        // The loading view is looked up before the click, so the wait below watches the same view
        // the purchase attempt shows and then hides.
        val loading = app.top.findViewById<View>(R.id.loading)
        app.top.findViewById<View>(R.id.bgYear).performClick()
        app.idle { loading.visibility == View.GONE }

        assertTrue(app.at(R.id.tariffTypePickerFragment))
        assertTrue(runBlocking { app.standIn.api.getUserPlans(app.standIn.auth.getAuthToken()) }.isEmpty())
    }
}
