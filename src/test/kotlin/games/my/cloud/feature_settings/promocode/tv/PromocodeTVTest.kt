package games.my.cloud.feature_settings.promocode.tv

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import games.my.cloud.feature_library.LibraryFragment
import games.my.cloud.feature_tariff.TariffApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The TV promo code screen of a logged-in user, from the library's top bar: an unknown code, a known one, then the log-out button and the menu's settings, search and library. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyLoad.ON)
class PromocodeTVTest {

    private val app = TariffApp("code-free")

    @After
    fun tearDown() = app.stop()

    @Test
    fun anUnknownCodeIsRefusedAKnownOneCreditsMinutes() {
        app.root.findViewById<View>(R.id.navPromocode).performClick()
        app.idle { app.texts().any { it.startsWith("ID ") } && "Активация промокода" in app.texts() }

        ScreenTexts.typeText(app.root, "NOPE")
        app.idle { true }
        // The remote's OK in the field moves on to the button.
        ScreenTexts.pressEnter(app.root)
        app.idle { true }
        app.click("Активировать")
        app.idle { "Промокод не найден" in app.texts() }

        ScreenTexts.typeText(app.root, "HOURS90")
        app.idle { true }
        app.click("Активировать")
        app.idle { app.at(R.id.successFragment) }
        assertTrue("Вам начислено 90 минут игрового времени" in app.texts())

        // The log-in button, then the TV menu's settings, search and library items (the merged menu listeners).
        tap(R.id.login) { app.at(R.id.logoutTVFragment) }
        tap(R.id.navSettings) { app.at(R.id.tariffTVFragment) }
        tap(R.id.navSearch) { app.at(R.id.filterFragment) }
        // The library opens blank here: a library left loading at a test's end broke the next library test.
        (app.activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager
            .fragmentFactory = object : FragmentFactory() {
                override fun instantiate(loader: ClassLoader, name: String) =
                    if (name == LibraryFragment::class.java.name) Fragment() else super.instantiate(loader, name)
            }
        tap(R.id.navLibrary) { app.at(R.id.libraryFragment) }
    }

    /** Opens the TV promo code screen, taps [id] there and waits until [arrived]. */
    private fun tap(id: Int, arrived: () -> Boolean) {
        app.navController.navigate(R.id.promoCodeTVFragment)
        app.idle { app.at(R.id.promoCodeTVFragment) }
        app.root.findViewById<View>(id).performClick()
        app.idle(arrived)
    }
}
