package games.my.cloud

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.CloudStandIn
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
 * A host app starting the embedded build (`mvn -q test -P sdk -Dtest=HostApp`): it opens RootActivity
 * for a result with the user's log-in code, its own tabs and the user's id, prints what the app
 * shows, taps the host's chat tab and prints the tab the app hands back.
 * Not a test (plain `mvn test` skips it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class HostApp {

    @Test
    fun start() {
        val cloud = CloudStandIn()
        // a user past the onboarding, without a discount offer: the library opens
        OnboardingRepository(cloud.app).completeOnboarding()
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.activityResultRegistry.register("cloud", ActivityResultContracts.StartActivityForResult()) {
            println("the host opens its tab ${it.data?.getStringExtra("TAB")}")
        }.launch(Intent(host, RootActivity::class.java)
            .putExtra("AUTH_CODE", "code-free")
            .putStringArrayListExtra("TABS_NAMES", arrayListOf("profile", "chat", "home", "live", "cloud"))
            .putExtra("user_id", "1002"))

        val started = shadowOf(host).nextStartedActivityForResult
        val app = Robolectric.buildActivity(RootActivity::class.java, started.intent).setup().get()
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        println(ScreenTexts.texts(app.window.decorView))
        val tabs = app.binding.bnvRoot!!.menu
        println("the host's tabs: ${tabs.size()}, checked: ${(0 until tabs.size()).first { tabs.getItem(it).isChecked }}")

        app.binding.bnvRoot!!.findViewById<View>(1).performClick()
        shadowOf(host).receiveResult(started.intent, shadowOf(app).resultCode, shadowOf(app).resultIntent)
        cloud.stop()
    }
}
