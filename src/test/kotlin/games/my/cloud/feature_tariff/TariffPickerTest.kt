package games.my.cloud.feature_tariff

import games.my.cloud.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The tariff picker of a user holding the standard plan and offered a discount on the unlimited one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class TariffPickerTest {

    private val app = TariffApp("code-player")

    @After
    fun tearDown() = app.stop()

    @Test
    fun cardsShowTheTariffsAndThePromotionAndTheLinkOpensThePromoCode() {
        app.navController.navigate(R.id.action_global_tariffPickerFragment)
        app.idle { "Безлимит" in app.texts() }

        val texts = app.texts()
        assertTrue(texts.containsAll(listOf("Стандарт", "599 ₽/мес", "100 часов в месяц", "steam", "-55%")))
        // the plan the user holds can't be bought again
        assertTrue("Текущий тариф" in texts)
        assertTrue("Скидка 50% на Безлимит" in texts)

        app.click("У меня есть промокод")
        app.idle { app.at(R.id.promoCodeFragment) }
    }
}
