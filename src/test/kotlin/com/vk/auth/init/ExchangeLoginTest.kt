/*
 * Checks ExchangeLoginFragment in DefaultAuthActivity against three saved tokens, in order: a
 * valid token is offered by name and "use another account" opens the login; a refused value sends
 * the host straight to the login; the restored token signs in from its row. The token is stored
 * with VkEncryptedKeyValueStorage under "exchangeToken" followed by the user id, and the test
 * swaps its value between hosts. Each open() starts and sets up a new host.
 */
package com.vk.auth.init

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.encryptedprefs.VkEncryptedKeyValueStorage
import com.vk.auth.exchangetoken.ExchangeTokenRepositoryImpl
import com.vk.auth.init.exchange.ExchangeLoginFragment
import com.vk.auth.init.loginpass.EnterLoginPasswordFragment
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.dto.common.id.UserId
import games.my.cloud.R
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * "Continue as" in the SDK's host, against the VK stand-in: the account signed in here with a saved
 * exchange token is offered by name and signs in again with it; "use another account" opens the
 * login; an account whose token the server refuses is left out.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ExchangeLoginTest {

    private val standIn = CloudStandIn().also { it.logIn("code-player") }
    private val results = ArrayList<AuthResult>()
    private val callback = object : AuthCallback {
        override fun onAuth(authResult: AuthResult) { results += authResult }
    }

    @After
    fun stop() {
        AuthLib.removeAuthCallback(callback)
        standIn.stop()
    }

    @Test
    fun theSavedAccountSignsInAgainAnotherAccountOpensTheLoginARefusedTokenIsLeftOut() {
        // This notification is made before the recorder is registered, so it never reaches
        // results.
        AuthLib.notifyCallbacks { it.onAuth(AuthResult("vk-access-stand-in", null, UserId(100200300))) }
        // Fetching the token stores it without blocking; the next wait ends once the key is
        // present.
        ExchangeTokenRepositoryImpl(standIn.app).fetchExchangeToken(UserId(100200300))
        val storage = VkEncryptedKeyValueStorage(standIn.app)
        idleUntil { storage.get("exchangeToken100200300") != null }
        // Registered only now, so the single result checked at the end comes from the row tap.
        AuthLib.addCallback(callback)

        val other = open()
        idleUntil { row(other)?.text == "Игорь Игроков" }
        // With a saved account, the continue button reads "Продолжить".
        assertEquals("Продолжить", other.findViewById<TextView>(R.id.continue_btn).text.toString())
        other.findViewById<View>(R.id.use_another_account).performClick()
        idleUntil { screen(other) is EnterLoginPasswordFragment }

        // The valid token is kept so it can be put back after the refused case.
        val token = storage.get("exchangeToken100200300")!!
        storage.put("exchangeToken100200300", "exchange-refused")
        val refused = open()
        // With the refused value no row is offered and the host goes straight to the
        // login-password screen.
        idleUntil { screen(refused) is EnterLoginPasswordFragment }

        storage.put("exchangeToken100200300", token)
        val host = open()
        idleUntil { row(host)?.text == "Игорь Игроков" }
        // Tapping the account's row signs in with its exchange token.
        row(host)!!.performClick()
        idleUntil { results.isNotEmpty() }
        assertEquals(100200300L, results.single().userId.value)
        assertTrue(host.isFinishing)
    }

    private fun open(): FragmentActivity {
        DefaultAuthActivity.start(standIn.app, ExchangeLoginFragment::class.java, null)
        return Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(standIn.app).nextStartedActivity).setup().get()
    }

    /**
     * Nullable, so a wait can run before the container holds a fragment.
     */
    private fun screen(host: FragmentActivity) = host.supportFragmentManager.findFragmentById(R.id.vk_auth_container)

    /**
     * The first row of users_recycler, or null when the list is absent or empty.
     */
    private fun row(host: FragmentActivity) = host.findViewById<RecyclerView>(R.id.users_recycler)?.getChildAt(0) as TextView?
}
