package games.my.cloud.feature_tariff

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import games.my.cloud.R
import games.my.cloud.ScreenTexts
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.find
import games.my.cloud.repositories.idleUntil
import games.my.mrgs.billing.MRGSBilling
import org.robolectric.Robolectric
import repository.OnboardingRepository

/**
 * The app started from RootActivity against the stand-in cloud server, past the onboarding; on the
 * library, the user logs in with [code].
 */
class TariffApp(code: String) {

    val standIn = run {
        // each test gets its own Application, so the billing singleton must be made anew
        MRGSBilling.instance = null
        CloudStandIn()
    }.also {
        OnboardingRepository(it.app).completeOnboarding()
    }
    val activity: RootActivity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
    val navController: NavController = Navigation.findNavController(activity, R.id.navHostFragment)
    val root: View get() = activity.window.decorView

    init {
        idle { navController.currentDestination?.id == R.id.libraryFragment }
        standIn.logIn(code)
    }

    /** The window of the dialog on top, if one is shown, else the activity's. */
    val top: View
        get() = ((activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.fragments.lastOrNull() as? DialogFragment)?.dialog?.window?.decorView ?: root

    fun texts(): List<String> = ScreenTexts.texts(top)

    fun click(text: String) = ScreenTexts.clickText(top, text)

    /** The first view of [type] on top, depth first. */
    fun <T : View> find(type: Class<T>, view: View = top): T? = view.find(type::isInstance)?.let(type::cast)

    fun at(destination: Int) = navController.currentDestination?.id == destination

    fun stop() = standIn.stop()

    /** Lets the main thread run until [condition] holds (the stand-in server's answers come back). */
    fun idle(condition: () -> Boolean) = idleUntil { ScreenTexts.layOut(top); condition() }
}
