package games.my.cloud.feature_library

import android.view.View
import android.widget.TextView
import games.my.cloud.R
import games.my.cloud.RootApp
import games.my.cloud.ScreenTexts
import games.my.cloud.repositories.CloudStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import repository.OnboardingRepository

/**
 * The library's extras, from the app's start against the stand-in server: a row's "show all"
 * grid, the connection-quality dialog and the discount offer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class LibraryExtrasTest {

    private val standIn = CloudStandIn()

    @After
    fun tearDown() = standIn.stop()

    /**
     * Onboarding and log-in come before RootApp is built, so the app starts already past
     * onboarding and, with a code, logged in.
     */
    private fun start(code: String? = null): RootApp {
        OnboardingRepository(standIn.app).completeOnboarding()
        code?.let { standIn.logIn(it) }
        return RootApp()
    }

    @Test
    fun showAllOpensTheRowsPagedGridAndAGameFromIt() {
        val app = start()
        app.idle { "Новинки" in app.texts() }
        // the "show all" of the New row
        val titles = app.find { it is TextView && it.text == "Новинки" }!!.parent as View
        titles.findViewById<View>(R.id.showAll).performClick()
        app.idle { app.destination == R.id.libraryCategoryFragment && "Теневой отряд" in app.texts() }

        // The grid's first text is its title, the row's name.
        assertEquals("Новинки", app.texts().first())
        // the grid pages on as it scrolls: the last of the 12 games comes in the second page
        val grid = app.find { it.id == R.id.gamesList } as androidx.recyclerview.widget.RecyclerView
        // Scrolls to the last item on every pass: each scroll to the end loads the next page, so
        // the count grows until it reaches 12.
        app.idle { grid.scrollToPosition(grid.adapter!!.itemCount - 1); grid.adapter!!.itemCount >= 12 }

        (app.find { it is TextView && it.text == "Теневой отряд" }!!.parent as View).performClick()
        app.idle { app.destination == R.id.gameCardFragment }
        assertEquals(12, app.navController.currentBackStackEntry!!.arguments!!.getInt("gameId"))
    }

    @Test
    fun qualityButtonShowsTheLastSessionAndServerLoad() {
        val app = start("code-free")
        app.idle { "Недавние" in app.texts() }
        // The click is repeated on each pass until the quality screen opens, in case the button
        // does not yet react.
        app.idle { app.find { it.id == R.id.quality }!!.performClick(); app.destination == R.id.libraryQualityFragment }
        // The quality screen is a dialog in its own window, so its texts are read with
        // dialogTexts.
        app.idle { "55" in app.dialogTexts() }

        assertTrue(app.dialogTexts().containsAll(listOf("Среднее в прошлой сессии", "Нагрузка на серверы средняя")))
        ScreenTexts.clickText(app.dialogRoot!!, "ОК")
        app.idle { app.destination == R.id.libraryFragment }
    }

    @Test
    fun splashOffersTheDiscountWhoseButtonOpensTheTariffPicker() {
        val app = start("code-player")
        app.idle { app.destination == R.id.discountFragment && "499 ₽" in app.texts() }

        assertTrue(app.texts().containsAll(listOf("499 ₽", "999 ₽")))
        // The discount's button is found by the text it shows.
        ScreenTexts.clickText(app.root, "2030-01-31")
        app.idle { app.destination == R.id.tariffPickerFragment }
    }
}
