package games.my.cloud.feature_library

import android.view.View
import games.my.cloud.R
import games.my.cloud.RootScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The TV library of a logged-out user: a top bar for the remote in place of the bottom tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyLoad.ON)
class LibraryTVTest {

    private val screen = RootScreen(logIn = null)

    @After
    fun tearDown() = screen.standIn.stop()

    @Test
    fun theTopBarsSearchOpensTheSearch() {
        // each row starts with its "show all" card
        screen.idle { screen.destination == R.id.libraryFragment && "Все: Рекомендуем" in screen.texts() }
        assertEquals(listOf("Войти", "Профиль", "Поиск", "Промокод"), screen.texts().take(4))
        assertNull(screen.activity.binding.bnvRoot)
        // the plans by QR code are the embedded build's
        assertFalse(screen.root.findViewById<View>(R.id.qrCode).isShown)

        screen.root.findViewById<View>(R.id.actionSearch).performClick()
        screen.idle { screen.destination == R.id.filterFragment }
    }
}
