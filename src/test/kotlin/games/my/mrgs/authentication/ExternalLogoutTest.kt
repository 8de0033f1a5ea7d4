/*
 * Drives the MRGSMyGames web log-in end to end against the server that MrgsTestSdk starts. The
 * log-in dialog's WebView page is submitted by hand, its redirect is handed to the WebView client,
 * and the callback is awaited. Further checks cover a restart that reads the stored user and
 * renews the token, and logout deleting the token file. They also cover a wrong password, and a
 * stored session whose renewal fails raising the external-logout listener.
 */
package games.my.mrgs.authentication

import android.app.Activity
import android.os.Looper
import android.util.Base64
import common.Crypto
import games.my.cloud.R
import games.my.mrgs.MRGSError
import games.my.mrgs.MrgsTestSdk
import games.my.mrgs.authentication.internal.AccessTokenStorage
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.authentication.mygames.internal.MyGamesImpl
import games.my.mrgs.authentication.mygames.internal.ui.LoginFragment
import mrgsserver.MrgsStubServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ExternalLogoutTest {
    private lateinit var server: MrgsStubServer

    /**
     * server is lateinit and set by each test, so every test must call MrgsTestSdk.start before
     * tearDown can stop it.
     */
    @After
    fun tearDown() = MrgsTestSdk.stop(server)

    @Test
    fun webLogInKeepsTheUserAndRenewsTheSessionAfterARestartAndLogOutEndsIt() {
        server = MrgsTestSdk.start()
        server.state().getJSONObject("oauth").put("expires_in", 60) // sessions near their end are renewed
        // A plain Activity, fully set up, that the SDK can attach its log-in fragment to.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var credentials: MRGSCredentials? = null
        MRGSMyGames.getInstance().login(activity, object : MRGSLoginCallback {
            override fun onSuccess(result: MRGSCredentials) { credentials = result }
            override fun onError(error: MRGSError) = throw AssertionError(error.toString())
        })
        // Idling the main looper lets the SDK add the fragment and load the log-in page into its
        // WebView.
        shadowOf(Looper.getMainLooper()).idle()

        // the log-in page's form, sent with the account's e-mail and password; the host's redirect goes back to the WebView
        val dialog = activity.fragmentManager.findFragmentByTag("mygames_login") as LoginFragment
        // lastLoadedUrl is the page the WebView was told to load, and submit posts that page's
        // query fields together with the credentials.
        val page = shadowOf(dialog.webView).lastLoadedUrl
        val redirect = MrgsTestSdk.submit(page, "/oauth2/login", "email=player%40my.games&password=secret")
        // Handing the redirect to the WebView client, as a real page load would, is what completes
        // the log-in.
        dialog.webView.webViewClient.shouldOverrideUrlLoading(dialog.webView, redirect)
        MrgsTestSdk.await { credentials != null }
        assertEquals("mg-501", credentials!!.user.userId)

        // a restart reads the user back and renews the session with the host
        val restarted = MyGamesImpl(activity.getString(R.string.mrgs_app_id), activity.getString(R.string.mrgs_app_secret), MRGSMyGames.getAuthParams())
        var user: MRGSUser? = null
        restarted.getCurrentUser(object : MRGSAuthentication.UserCallback {
            override fun onSuccess(result: MRGSUser) { user = result }
            override fun onError(error: MRGSError) = throw AssertionError(error.toString())
        })
        // getCurrentUser answers without any waiting, so the user comes from storage.
        assertEquals("Иван Петров", user!!.fullName)
        var renewed: MRGSAccessToken? = null
        restarted.getAccessToken { token, _ -> renewed = token }
        MrgsTestSdk.await { renewed != null }
        // The renewed access token differs from the one issued at log-in.
        assertNotEquals(credentials!!.accessToken.accessToken, renewed!!.accessToken)

        restarted.logout()
        assertFalse(restarted.isLoggedIn)
        // logout also deletes the stored token file.
        assertFalse(AccessTokenStorage.file().exists())
    }

    @Test
    fun webLogInWithAWrongPasswordFailsWithTheHostsError() {
        server = MrgsTestSdk.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var failure: MRGSError? = null
        MRGSMyGames.getInstance().login(activity, object : MRGSLoginCallback {
            override fun onSuccess(result: MRGSCredentials) = throw AssertionError(result.toString())
            override fun onError(error: MRGSError) { failure = error }
        })
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.fragmentManager.findFragmentByTag("mygames_login") as LoginFragment
        // Same flow with a wrong password, so the host's redirect carries an error instead.
        val redirect = MrgsTestSdk.submit(shadowOf(dialog.webView).lastLoadedUrl, "/oauth2/login", "email=player%40my.games&password=wrong")
        dialog.webView.webViewClient.shouldOverrideUrlLoading(dialog.webView, redirect)
        MrgsTestSdk.await { failure != null }
        // errorText holds the host's error code as given.
        assertEquals("access_denied", failure!!.errorText)
    }

    @Test
    fun sessionThatCanNotBeRenewedEndsWithExternalLogout() {
        // the host does not know the kept session's refresh token
        server = MrgsTestSdk.start()
        // expired_time is in seconds since the epoch, 60 ahead, so renewal is due as soon as the
        // SDK reads the token.
        val token = JSONObject().put("social_id", "mygames").put("access_token", "access").put("refresh_token", "refresh")
            .put("expired_time", System.currentTimeMillis() / 1000 + 60).put("granted_scopes", JSONArray())
        // Written in the form the test expects AccessTokenStorage to read: the JSON in Base64,
        // encrypted with the bytes of the app secret.
        AccessTokenStorage.file().writeBytes(Crypto.encrypt(Base64.encode(token.toString().toByteArray(), Base64.NO_WRAP),
            RuntimeEnvironment.getApplication().getString(R.string.mrgs_app_secret).toByteArray()))

        var loggedOut: String? = null
        // The listener receives the social id of the ended session; no other call is made, so the
        // failed renewal happens without any prompt from the test.
        MRGSMyGames.getInstance().setOnExternalLogoutListener { loggedOut = it }

        MrgsTestSdk.await { loggedOut != null }
        assertEquals("mygames", loggedOut)
        assertEquals(false, MRGSMyGames.getInstance().isLoggedIn)
    }
}
