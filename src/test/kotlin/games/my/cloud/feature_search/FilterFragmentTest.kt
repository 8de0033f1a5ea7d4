/*
 * Tests the search screen reached from the library's search action, with the onboarding marked
 * complete before RootApp starts so that the app opens on the library. openSearch waits for the
 * recommended list and a genre filter before any test touches the form. results reads the titles
 * of the grid's laid-out children. ticked walks the view tree depth-first and collects checked
 * checkbox labels in layout order. applyAndReset expects a reset to leave only the default order
 * ticked.
 */
package games.my.cloud.feature_search

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.R
import games.my.cloud.RootApp
import games.my.cloud.repositories.CloudStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import repository.OnboardingRepository

/**
 * The search, opened from the library's app bar against the stand-in server: the recommended
 * games first, then a name's results, then a genre sorted Я–А once applied; every reset unticks the boxes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class FilterFragmentTest {

    private val standIn = CloudStandIn()
    private val app = run {
        // Must run before RootApp is built, or the start would lead to the onboarding instead of
        // the library.
        OnboardingRepository(standIn.app).completeOnboarding()
        RootApp()
    }

    @After
    fun tearDown() = standIn.stop()

    private fun openSearch() {
        app.idle { "Рекомендуем" in app.texts() }
        app.find { it.id == R.id.actionSearch }!!.performClick()
        // Waits for "Гонки" as well, so the filter checkboxes exist before check() looks them up
        // by label.
        app.idle { app.destination == R.id.filterFragment && "Рекомендуем" in app.texts() && "Гонки" in app.texts() }
    }

    @Test
    fun searchesByNameThenByGenreInTheChosenOrder() {
        openSearch()

        (app.find { it is EditText }!! as EditText).setText("рейд")
        app.idle { results() == listOf("Звёздный рейд") }

        // The reset comes before the genre and the order are ticked, so Apply sends just these two
        // choices on top of the defaults.
        app.find { it is Button && it.text == "Сбросить" }!!.performClick()
        check("Гонки")
        check("По алфавиту (Я–А)")
        app.find { it is Button && it.text == "Применить" }!!.performClick()
        // With "Гонки" and the Я–А order applied, the two titles are expected in reverse
        // alphabetical order, and applying keeps the filter screen open.
        app.idle { results() == listOf("Пыльное ралли", "Ночное шоссе") }
        assertEquals(R.id.filterFragment, app.destination)
    }

    @Test
    fun everyResetUnticksTheCheckedFilters() {
        openSearch()
        listOf("Без подписки", "С геймпадом", "Шутеры").forEach(::check)
        // "По умолчанию" is ticked from the start as the default order, and it comes last because
        // ticked returns labels in layout order.
        assertEquals(listOf("Без подписки", "С геймпадом", "Шутеры", "По умолчанию"), ticked(app.root))
        applyAndReset()
        check("С геймпадом")
        applyAndReset()

        check("По алфавиту (А–Я)")
        // Ticking another order must untick the default; the wait covers an untick that lands
        // after the click.
        app.idle { "По умолчанию" !in ticked(app.root) }
        check("Шутеры")
        applyAndReset()
    }

    private fun applyAndReset() {
        app.find { it is Button && it.text == "Применить" }!!.performClick()
        app.find { it is Button && it.text == "Сбросить" }!!.performClick()
        // runCatching lets a timed-out wait fall through to the assertion below, which then fails
        // showing the ticked list actually found.
        runCatching { app.idle { ticked(app.root) == listOf("По умолчанию") } }
        assertEquals(listOf("По умолчанию"), ticked(app.root))
    }

    /**
     * A CheckBox yields its label only when checked, and a ViewGroup joins its children's results
     * in order; for example, a root of [checked "A", group[unchecked "B"]] gives ["A"].
     */
    private fun ticked(view: View): List<String> = when (view) {
        is CheckBox -> listOfNotNull(view.text.toString().takeIf { view.isChecked })
        is ViewGroup -> (0 until view.childCount).flatMap { ticked(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * If no checkbox has that label, find returns null and the cast throws, which stops the test
     * at the missing title.
     */
    private fun check(title: String) = (app.find { it is CheckBox && it.text == title } as CheckBox).performClick()

    private fun results(): List<String> {
        val grid = app.find { it.id == R.id.gamesList } as RecyclerView
        // Children without an R.id.title view are dropped by mapNotNull, so only titled rows
        // count.
        return (0 until grid.childCount).mapNotNull { grid.getChildAt(it).findViewById<TextView?>(R.id.title)?.text?.toString() }
    }
}
