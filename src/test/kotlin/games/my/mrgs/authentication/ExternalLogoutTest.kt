package games.my.mrgs.authentication

import android.util.Base64
import common.Crypto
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

@RunWith(RobolectricTestRunner::class)
class ExternalLogoutTest {
    private lateinit var server: MrgsStubServer

    @After
    fun tearDown() = server.stop()

    @Test
    fun sessionThatCanNotBeRenewedEndsWithExternalLogout() {
        // the OAuth host is loopback where nothing answers, so renewing the kept session fails
        server = MrgsTestSdk.start(MRGSMyGamesAuthParams("client", "http://127.0.0.1:9/", false))
        val token = JSONObject().put("social_id", "mygames").put("access_token", "access").put("refresh_token", "refresh")
            .put("expired_time", System.currentTimeMillis() / 1000 + 60).put("granted_scopes", JSONArray())
        AccessTokenStorage.file().writeBytes(Crypto.encrypt(Base64.encode(token.toString().toByteArray(), Base64.NO_WRAP),
            MrgsTestSdk.APP_SECRET.toByteArray()))

        var loggedOut: String? = null
        MRGSMyGames.getInstance().setOnExternalLogoutListener { loggedOut = it }

        MrgsTestSdk.await { loggedOut != null }
        assertEquals("mygames", loggedOut)
        assertEquals(false, MRGSMyGames.getInstance().isLoggedIn)
    }
}
