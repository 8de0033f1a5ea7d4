package games.my.mrgs.support

import android.app.Activity
import games.my.mrgs.MrgsTestSdk
import games.my.mrgs.support.internal.ui.support.MyGamesSupportActivity
import mrgsserver.MrgsStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SupportTest {
    private lateinit var server: MrgsStubServer

    @Before
    fun setUp() {
        server = MrgsTestSdk.start()
    }

    @After
    fun tearDown() = MrgsTestSdk.stop(server)

    @Test
    fun showOpensTheSupportWidget() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = MRGSMyGamesSupportWidgetConfig.newInstance().apply { setTheme(MRGSMyGamesSupport.WidgetTheme.DARK) }

        MRGSMyGamesSupport.getInstance().show(activity, config) { }

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MyGamesSupportActivity::class.java.name, started.component!!.className)
        assertEquals(MRGSMyGamesSupport.WidgetTheme.DARK,
            started.getBundleExtra("params")!!.getParcelable<MRGSMyGamesSupportWidgetConfig>("support.widget_config")!!.theme)
    }
}
