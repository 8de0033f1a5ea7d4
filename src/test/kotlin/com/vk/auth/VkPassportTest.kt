/*
 * Drives a VkPassportView inside a DefaultAuthActivity opened on the login-password screen, and
 * checks what the card shows and what a tap on its content starts. Each test instance builds its
 * own CloudStandIn, registers a recorder of every AuthResult with AuthLib and sets up the host,
 * and stop tears these down again. The first test signs an account in through AuthLib's callbacks
 * and has the card retry. The second gives the presenter passports directly and swaps
 * AuthLibBridge's silent-auth client for one read from a list that the test fills as it goes.
 */
package com.vk.auth

import android.view.View
import android.widget.TextView
import com.vk.auth.api.models.AuthResult
import com.vk.auth.init.loginpass.EnterLoginPasswordFragment
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.passport.Passport
import com.vk.auth.passport.VkPassportView
import com.vk.auth.ui.password.migrationpassword.VkcMigrationPasswordBottomSheetFragment
import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.client.SilentAuthClient
import com.vk.silentauth.client.SilentAuthInfoProvider
import games.my.cloud.R
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import userprofile.ProfileData

/** The passport card in the SDK's host against the VK stand-in: the account it shows, its tap, SAT (silent access token) auth. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class VkPassportTest {

    private val standIn = CloudStandIn()
    /**
     * Holds AuthResults in arrival order; the assertions use single(), so exactly one sign-in per
     * check is expected.
     */
    private val results = ArrayList<AuthResult>()
    /**
     * Registered through also while the field is initialised, so it is listening before any test
     * step, including the notifyCallbacks call in the first test.
     */
    private val callback = object : AuthCallback {
        override fun onAuth(authResult: AuthResult) { results += authResult }
    }.also(AuthLib::addCallback)
    /**
     * setup() takes the activity through create, start and resume; the intent names
     * EnterLoginPasswordFragment as the screen, with no arguments.
     */
    private val host = Robolectric.buildActivity(
        DefaultAuthActivity::class.java, DefaultAuthActivity.intent(standIn.app, EnterLoginPasswordFragment::class.java, null)
    ).setup()

    @After
    fun stop() {
        // The host is destroyed first, then the callback is removed, then the standIn is stopped.
        host.pause().stop().destroy()
        AuthLib.removeAuthCallback(callback)
        standIn.stop()
    }

    @Test
    fun theCardShowsTheSignedInAccountAndItsTapOpensSignInAnew() {
        val card = VkPassportView(host.get(), null, 0)
        // The layout params -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        host.get().addContentView(card, android.view.ViewGroup.LayoutParams(-1, -2))
        idleUntil { card.findViewById<View>(R.id.vk_passport_error).isShown } // nobody signed in yet

        // Every registered callback gets this result for user 100200300, this test's recorder
        // included, which gives the retry below a signed-in account to load.
        AuthLib.notifyCallbacks { it.onAuth(AuthResult("vk-access-stand-in", null, UserId(100200300))) }
        // The retry comes after the notification so that the card's reload sees the account.
        card.findViewById<View>(R.id.vk_passport_retry).performClick()
        idleUntil { card.findViewById<TextView>(R.id.vk_passport_title).text == "Игорь Игроков" }
        // Unlike the masked number in the second test, the full number is expected here.
        assertEquals("+79990001122", card.findViewById<TextView>(R.id.vk_passport_subtitle).text.toString())

        card.findViewById<View>(R.id.vk_passport_content).performClick()
        // nextStartedActivity consumes the recorded intent; its "screen" extra names the fragment
        // class the host is to show.
        assertEquals(EnterLoginPasswordFragment::class.java.name, shadowOf(standIn.app).nextStartedActivity.getStringExtra("screen"))
    }

    @Test
    fun aSatOfAnotherAccountSignsItInSilentlyOrAsksItsPassword() {
        standIn.logIn("code-player") // the app's exchanger connects the VK account to the app's user
        val accounts = ArrayList<SilentAuthInfo>()
        // getCachedInfos copies this list on every call, so the entry added further down is seen
        // by the next lookup but not by earlier ones.
        AuthLibBridge.config.silentAuthClient = silentAuthClient(accounts)
        val card = VkPassportView(host.get(), null, 0)
        val profile = ProfileData("Игорь Игроков", null, "+7 *** 22", null, ProfileData.User(UserId(100200300)), "hash-player")
        // onSuccess is called directly, with no loading, so the profile shows at once.
        card.presenter.onSuccess(Passport.OldPassport(profile, "vk-access-stand-in"))
        // The asterisks of the masked phone are shown as middle dots.
        assertEquals("+7 ··· 22", card.findViewById<TextView>(R.id.vk_passport_subtitle).text.toString())

        // The entry's user id 100200300 and hash match the profile on the card, so the tap below
        // finds a silent-auth account for it.
        accounts += SilentAuthInfo(UserId(100200300), "uuid-player", "silent-player", 0, "Игорь", null, null, null, "Игроков", null, "hash-player")
        card.findViewById<View>(R.id.vk_passport_content).performClick()
        idleUntil { results.isNotEmpty() }
        // This test sent no notification of its own, so the only result is the one produced by the
        // tap.
        assertEquals(100200300L, results.single().userId.value)
        // peekNextStartedActivity leaves the intent in place for the consuming read on the next
        // line.
        idleUntil { shadowOf(standIn.app).peekNextStartedActivity() != null }
        assertEquals(EnterLoginPasswordFragment::class.java.name, shadowOf(standIn.app).nextStartedActivity.getStringExtra("screen"))

        // Another account, not among this device's silent-auth ones: the SAT's account is loaded and its password asked.
        val other = ProfileData("Другой", null, null, null, ProfileData.User(UserId(100200700)), "hash-other")
        // User 100200700 has no entry in accounts, so this tap cannot use a silent token.
        card.presenter.onSuccess(Passport.OldPassport(other, "vk-no-factors"))
        card.findViewById<View>(R.id.vk_passport_content).performClick()
        idleUntil { shadowOf(standIn.app).peekNextStartedActivity() != null }
        assertEquals(VkcMigrationPasswordBottomSheetFragment::class.java.name, shadowOf(standIn.app).nextStartedActivity.getStringExtra("screen"))
    }

    /**
     * Minimal client: the cache is always valid with timeout 0, there is no auth store, refresh
     * and the setters do nothing, and every lookup gets a snapshot of the list passed in.
     */
    private fun silentAuthClient(accounts: List<SilentAuthInfo>) = object : SilentAuthClient {
        override fun getAuthStore(): SilentAuthInfoProvider.AuthStore? = null
        override fun getCachedInfos(cachingTimeoutMillis: Long): List<SilentAuthInfo> = accounts.toList()
        override fun getCacheTimeout() = 0L
        override fun isCacheValid() = true
        override fun refresh() = Unit
        override fun setCacheKey(key: String?) = Unit
        override fun setUpdateInterval(interval: Int) = Unit
    }
}
