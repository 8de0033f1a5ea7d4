package games.my.cloud.feature_library.update

import games.my.cloud.R
import games.my.cloud.RootApp
import games.my.cloud.ScreenTexts
import games.my.cloud.repositories.CloudStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * A server that no longer serves this app build (the stand-in's `minAppBuild` above the app's 57)
 * answers the splash's first call with 426: the forced-update screen opens, and Update opens the
 * app's page in the store.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class LibraryUpdateTVTest {

    private val standIn = CloudStandIn("/cloudserver/cloud-data-outdated.json")

    @After
    fun tearDown() = standIn.stop()

    @Test
    @Config(qualifiers = "ru-w960dp-h540dp-land-television-xhdpi")
    fun tvScreenUpdateOpensTheStore() {
        val app = RootApp()
        app.idle { app.destination == R.id.libraryUpdateTVFragment && "Обновить" in app.texts() }

        ScreenTexts.clickText(app.root, "Обновить")
        assertStoreOpened()
    }

    private fun assertStoreOpened() {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("market://details?id=games.my.cloud", intent.dataString)
    }
}
