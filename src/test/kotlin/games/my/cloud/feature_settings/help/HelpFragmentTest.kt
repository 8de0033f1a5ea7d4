/*
 * Checks that the Help tab starts the games SDK's support activity and that the page it loads
 * depends on the user MRGSUsers holds. The MRGS server is started and its URL is put into a system
 * property before CloudStandIn and the activity are created, so the SDK reads that address from
 * the start. The test takes the started intent from Robolectric's shadow, builds that activity
 * itself, and fetches the WebView's last loaded URL over HTTP. tearDown stops the cloud, clears
 * the SDK's user and stops the MRGS server.
 */
package games.my.cloud.feature_settings.help

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import games.my.cloud.R
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.find
import games.my.cloud.repositories.idleUntil
import games.my.mrgs.MRGServiceParams
import games.my.mrgs.MRGSUsers
import games.my.mrgs.MrgsTestSdk
import games.my.mrgs.support.internal.ui.support.MyGamesSupportActivity
import java.net.HttpURLConnection
import java.net.URL
import mrgsserver.MrgsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import repository.OnboardingRepository

/**
 * The Help tab of a logged-in user (`code-free` at the stand-in cloud server): it opens the games
 * SDK's support widget, whose page the games SDK's stand-in serves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class HelpFragmentTest {

    /**
     * Kotlin runs property initializers in order, so the property is set before standIn and the
     * activity below are created.
     */
    private val mrgs = MrgsStubServer.start(MrgsStubServer.defaultData())
        .also { System.setProperty(MRGServiceParams.SERVER_URL_PROPERTY, it.url()) }
    private val standIn = CloudStandIn()
    private val activity = run {
        OnboardingRepository(standIn.app).completeOnboarding()
        standIn.logIn("code-free")
        Robolectric.buildActivity(RootActivity::class.java).setup().get()
    }
    private val navController: NavController = Navigation.findNavController(activity, R.id.navHostFragment)
    private val root: View get() = activity.window.decorView

    @After
    fun tearDown() {
        standIn.stop()
        // MRGSUsers is reached through getInstance, so its user would outlive this test unless it
        // is cleared here.
        MRGSUsers.getInstance().setUserId(null)
        MrgsTestSdk.stop(mrgs)
    }

    @Test
    fun theHelpTabOpensTheSupportWidgetsPage() {
        idleUntil { root.find { it is BottomNavigationView } != null && root.findViewById<View>(R.id.helpFragment) != null }
        root.findViewById<View>(R.id.helpFragment).performClick()
        // First the tab must become the destination; only then is the activity it starts awaited.
        idleUntil { navController.currentDestination?.id == R.id.helpFragment }
        // peek leaves the intent queued, so nextStartedActivity below still returns it.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals(R.id.helpFragment, navController.currentDestination!!.id)
        val widget = shadowOf(activity).nextStartedActivity
        // Compared by class name, which the intent's component carries.
        assertEquals(MyGamesSupportActivity::class.java.name, widget.component!!.className)

        // The page of the logged-in user (the app names them to the games SDK): their tickets; without a user, an error page.
        assertTrue(page(widget).let { "Игра не запускается" in it && "Не начислены часы после оплаты" in it })
        // With the user cleared, the same intent gives the error page, which shows that the page
        // follows the SDK's current user.
        MRGSUsers.getInstance().setUserId(null)
        assertTrue("пользователь не указан" in page(widget))
    }

    /** Starts the support widget from [intent] and reads the page its WebView loads. */
    private fun page(intent: Intent): String {
        // Robolectric records the started intent without launching it, so the test builds the
        // activity from that intent.
        val widget = Robolectric.buildActivity(MyGamesSupportActivity::class.java, intent).setup().get()
        val url = shadowOf(widget.window.decorView.find { it is WebView } as WebView).lastLoadedUrl
        val connection = URL(url).openConnection() as HttpURLConnection
        // For a status of 400 or more the body is read from errorStream, since inputStream throws
        // there; this lets the error page's text be checked.
        val body = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        // use closes the stream after reading, and the bytes are decoded as UTF-8.
        return body.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}
