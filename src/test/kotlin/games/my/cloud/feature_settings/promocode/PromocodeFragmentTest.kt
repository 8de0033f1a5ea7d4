/*
 * Each test opens RootActivity with a user who is already logged in and has finished the
 * onboarding. It then walks from the library through the settings menu to the promo code screen
 * and submits a code through send. After that, idleUntil polls until the server's answer reaches
 * the screen. The fields must be initialized in order: standIn, then the activity that uses it,
 * then the NavController found inside that activity. texts() collects the strings of the whole
 * window, so each check matches text anywhere on screen. tearDown stops the CloudStandIn after
 * each test.
 */
package games.my.cloud.feature_settings.promocode

import android.view.View
import android.widget.EditText
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.find
import games.my.cloud.repositories.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import repository.OnboardingRepository

/**
 * The promo code screen of a logged-in user (`code-free` at the stand-in cloud server), reached
 * from the settings menu; the stand-in knows the codes HOURS90 (90 minutes) and WEEK7 (7 days).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class PromocodeFragmentTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own
     * CloudStandIn and a fresh server state.
     */
    private val standIn = CloudStandIn()
    /**
     * The onboarding is completed and the login done before buildActivity().setup(), so the
     * activity starts with both already in place.
     */
    private val activity = run {
        OnboardingRepository(standIn.app).completeOnboarding()
        standIn.logIn("code-free")
        Robolectric.buildActivity(RootActivity::class.java).setup().get()
    }
    /**
     * This can only run after activity is built, which holds because property initializers run in
     * declaration order.
     */
    private val navController: NavController = Navigation.findNavController(activity, R.id.navHostFragment)
    /**
     * A getter, so each call reads the window's current decor view, which includes every fragment
     * shown in it.
     */
    private val root: View get() = activity.window.decorView

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun aValidCodeShowsTheActivatedText() {
        openPromocode()

        send("HOURS90")
        // The activation answer arrives asynchronously, so the test waits for the text instead of
        // checking right after the click.
        idleUntil { "Промокод активирован" in texts() }

        assertTrue(texts().contains("Вам начислено 90 минут игрового времени"))
        // Once a code is activated, the groupType view is expected to be gone.
        assertEquals(View.GONE, root.findViewById<View>(R.id.groupType).visibility)
    }

    @Test
    fun aCodeForDaysShowsTheDays() {
        openPromocode()

        send("WEEK7")
        idleUntil { "Промокод активирован" in texts() }

        assertTrue(texts().contains("Подписка продлена на 7 дней"))
    }

    @Test
    fun anUnknownCodeShowsTheError() {
        openPromocode()

        send("NOSUCHCODE")
        val container = root.findViewById<TextInputLayout>(R.id.promocodeContainer)
        // The field's error is set once the server refuses the code, so the test waits until it is
        // non-empty.
        idleUntil { !container.error.isNullOrEmpty() }

        assertEquals("Промокод не найден", container.error.toString())
        // A refused code must not also show the success text.
        assertTrue("Промокод активирован" !in texts())
    }

    @Test
    fun typingAgainClearsTheError() {
        openPromocode()
        send("NOSUCHCODE")
        val container = root.findViewById<TextInputLayout>(R.id.promocodeContainer)
        idleUntil { !container.error.isNullOrEmpty() }

        // A different text is typed into the field that showed the error; the error should go
        // away.
        root.findViewById<EditText>(R.id.promocode).setText("HOURS")
        // A condition that is true at once only lets the main thread run its pending work, so the
        // text change takes effect.
        idleUntil { true }

        assertTrue(container.error.isNullOrEmpty())
    }

    /** Waits for the library, opens the settings menu, then its promo code section. */
    private fun openPromocode() {
        // Waiting for both the bottom navigation and the settings item means the library has
        // loaded and the click target exists.
        idleUntil { root.find { it is BottomNavigationView } != null && root.findViewById<View>(R.id.settingsMainFragment) != null }
        root.findViewById<View>(R.id.settingsMainFragment).performClick()
        // Both the destination and the "Тариф" text are required, so the settings content has
        // loaded before the next navigation.
        idleUntil { navController.currentDestination?.id == R.id.settingsMainFragment && "Тариф" in texts() }
        // The promo code section is opened through its nav action, not through a click.
        navController.navigate(R.id.action_settingsMainFragment_to_promoCodeFragment)
        idleUntil { root.findViewById<View>(R.id.promocode) != null }
    }

    private fun send(code: String) {
        root.findViewById<EditText>(R.id.promocode).setText(code)
        val send = root.findViewById<View>(R.id.actionSend)
        // performClick calls the listener even on a disabled view, so this check is the one that
        // proves the screen enabled the button for this code.
        assertTrue(send.isEnabled)
        send.performClick()
    }

    private fun texts(): List<String> = ScreenTexts.texts(root)
}
