package games.my.mrgs.authentication

import android.util.Base64
import common.Crypto
import games.my.cloud.R
import games.my.mrgs.MrgsTestSdk
import games.my.mrgs.authentication.internal.AccessTokenStorage
import games.my.mrgs.authentication.mygames.MRGSMyGames
import mrgsserver.MrgsStubServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ExternalLogoutTest {
    private lateinit var server: MrgsStubServer

    @After
    fun tearDown() {
        MrgsTestSdk.stop(server)
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
    }

    @Test
    fun sessionThatCanNotBeRenewedEndsWithExternalLogout() {
        // the app's OAuth host is reached through a loopback proxy where nothing answers, so
        // renewing the kept session fails
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", "9")
        server = MrgsTestSdk.start()
        val token = JSONObject().put("social_id", "mygames").put("access_token", "access").put("refresh_token", "refresh")
            .put("expired_time", System.currentTimeMillis() / 1000 + 60).put("granted_scopes", JSONArray())
        AccessTokenStorage.file().writeBytes(Crypto.encrypt(Base64.encode(token.toString().toByteArray(), Base64.NO_WRAP),
            RuntimeEnvironment.getApplication().getString(R.string.mrgs_app_secret).toByteArray()))

        var loggedOut: String? = null
        MRGSMyGames.getInstance().setOnExternalLogoutListener { loggedOut = it }

        MrgsTestSdk.await { loggedOut != null }
        assertEquals("mygames", loggedOut)
        assertEquals(false, MRGSMyGames.getInstance().isLoggedIn)
    }
}
