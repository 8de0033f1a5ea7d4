package games.my.cloud.feature_register

import games.my.cloud.R
import games.my.cloud.RootApp
import games.my.cloud.ScreenTexts
import games.my.cloud.repositories.CloudStandIn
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
import repository.OnboardingRepository

/**
 * A logged-in account that is not registered yet (`code-new`): the splash's first user call answers
 * NoRegException, the register screen shows the documents, and ticking the rules registers the
 * account through the API and opens the library (the TV build's screen: [RegisterTVTest]).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class RegisterTest {

    private val standIn = CloudStandIn()
    private val app = run {
        OnboardingRepository(standIn.app).completeOnboarding()
        standIn.logIn("code-new")
        RootApp()
    }

    @After
    fun tearDown() = standIn.stop()

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun phoneDialogRegistersOnceTheRulesAreTicked() {
        app.idle { app.destination == R.id.registerFragment && "Правила сервиса" in app.dialogTexts() }
        assertTrue("Пользовательское соглашение" in app.dialogTexts())

        ScreenTexts.clickToggle(app.dialogRoot!!)
        ScreenTexts.clickText(app.dialogRoot!!, "Зарегистрироваться")
        assertRegisteredInTheLibrary()
    }

    private fun assertRegisteredInTheLibrary() {
        app.idle { app.destination == R.id.libraryFragment }
        // the user calls answer now
        assertEquals("1003", runBlocking { standIn.component.userRepositoryProvider.get().getUserId() })
    }
}
