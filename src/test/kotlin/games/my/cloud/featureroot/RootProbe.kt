package games.my.cloud.featureroot

import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RootProbe {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("PROBE texts: " + games.my.cloud.ScreenTexts.texts(activity.window.decorView))
    }
}
