/*
 * Checks the VK SDK as the app's startup leaves it, run under Robolectric against CloudStandIn's
 * servers. JUnit builds a new instance for each test, so each test gets its own CloudStandIn and
 * its own logout listener on AuthLib. stop() removes the listener and stops the servers after each
 * test. A sign-in is simulated by passing an AuthResult through AuthLib.notifyCallbacks, and later
 * calls through SuperappUtils.superappApi carry that token to standIn.vk. The silent-token
 * exchange goes through the exchanger that AuthLibBridge.config holds, which the first test checks
 * is the app's SilentAuthExchanger.
 */
package com.vk.superapp

import api.ApiCommandExecutor
import app.core.SuperappUtils
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.SessionLogoutHandler
import com.vk.auth.SilentTokenExchangeCallable
import com.vk.auth.api.models.AuthResult
import com.vk.auth.encryptedprefs.VkEncryptedKeyValueStorage
import com.vk.auth.exchangetoken.ExchangeTokenRepositoryImpl
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.silentauth.SilentAuthInfo
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.contract.GeneratedSuperappApi
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse.ValidateAccountFlow
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.internal.oauthrequests.CheckSilentTokenRequest
import com.vk.superapp.api.internal.oauthrequests.GetExchangeLoginDataRequest
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.LogoutReason
import commands.ValidateAccountCommand
import games.my.cloud.R
import games.my.cloud.SilentAuthExchanger
import games.my.cloud.repositories.CloudStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import profile.ProfileShortInfo

/**
 * The VK SDK as ThisApp starts it, against the stand-in cloud and VK servers: the silent-token
 * exchange through the cloud's VK connection, and the VK API's answers to the session's token.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class VkSdkTest {

    private val standIn = CloudStandIn()
    /**
     * Logout reasons in the order the SDK reported them. The expired-token and banned-token tests
     * compare the whole list, so any extra logout fails them.
     */
    private val logouts = mutableListOf<LogoutReason>()
    /**
     * Added to AuthLib's callbacks while the instance is built, before any test runs, so a logout
     * caused by the test's first request is already caught.
     */
    private val logoutListener = object : AuthCallback {
        override fun onLogout(logoutReason: LogoutReason) {
            logouts.add(logoutReason)
        }
    }.also(AuthLib::addCallback)

    /**
     * Removes this instance's listener so later tests' logouts are not added to a list no test
     * reads, then stops the servers this instance started.
     */
    @After
    fun stop() {
        AuthLib.removeAuthCallback(logoutListener)
        standIn.stop()
    }

    @Test
    fun theAppStartsTheSdkWithItsExchangerAndTheLogoutHandler() {
        assertTrue(SuperappKitCore.isInitialized)
        assertEquals("vk.com", SuperappApiCore.vkHost)
        // The auth library must hold the app's SilentAuthExchanger; exchange() below takes its
        // exchanger from this same config.
        assertTrue(AuthLibBridge.config.silentTokenExchanger is SilentAuthExchanger)
        assertTrue(SuperappApiCore.getApiManager().illegalCredentialsListener is SessionLogoutHandler)
        // The app's start has already initialized the SDK, so a second initialize with a fresh
        // config is expected to throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) { SuperappKit.initialize(SuperappKitConfig.Builder(standIn.app).build()) }
    }

    @Test
    fun aSilentTokenIsExchangedThroughTheCloudsVkConnection() {
        // logIn gives the cloud a session for the player. The next test skips it, and that is what
        // makes its cloud call fail.
        standIn.logIn("code-player")

        val result = exchange()

        // The exchange resolves to user 100200300. The funnel tracker's last event must carry the
        // same silent token and uuid that exchange() passed in.
        assertEquals(UserId(100200300), result.userId)
        assertEquals(
            RegistrationFunnelsTracker.Event(SchemeStatSak.TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_AUTHORIZATION, "silent-player", "uuid-player"),
            RegistrationFunnelsTracker.events.last(),
        )
    }

    @Test
    fun aFailedCloudCallFailsTheExchangeWithTheAppsText() {
        // There is no logIn here, so the cloud call fails. The exception's message must be the
        // app's vk_connect_failed string, whatever text the server gave.
        val error = assertThrows(AuthException.ExchangeSilentTokenException::class.java) { exchange() }

        assertEquals(standIn.app.getString(R.string.vk_connect_failed), error.message)
    }

    @Test
    fun theSessionsTokenReachesTheVkApiAndAnExpiredOneLogsOut() {
        // signIn hands the token to AuthLib's callbacks. The profile request that follows goes out
        // with it, and the server answers with the user's first name.
        signIn("vk-access-stand-in")
        assertEquals("Игорь", (profile() as ProfileShortInfo).firstName)

        signIn("vk-expired")
        // Signing in again with vk-expired makes the same request fail. The RuntimeException wraps
        // the server's VKApiExecutionException with code 5, the stored access token is cleared,
        // and exactly one AT_EXPIRED logout is recorded.
        val error = assertThrows(RuntimeException::class.java) { profile() }

        assertEquals(5, (error.cause as VKApiExecutionException).code)
        assertNull(SuperappUtils.superappAuth.getAuthData().accessToken)
        assertEquals(listOf(LogoutReason.AT_EXPIRED), logouts)
    }

    @Test
    fun aBannedUsersTokenLogsOutWithTheBan() {
        // A banned token's failure is recorded as USER_BANNED. DefaultSuperappAuthBridge keeps the
        // server's ban info, including its restore URL.
        signIn("vk-banned")
        assertThrows(RuntimeException::class.java) { profile() }

        assertEquals(listOf(LogoutReason.USER_BANNED), logouts)
        assertEquals("https://vk.example/restore", (SuperappUtils.superappAuth as authbridge.DefaultSuperappAuthBridge).banInfo?.restoreUrl)
    }

    @Test
    fun exchangeLoginDataJoinsThreeCallsAndABanFailsIt() {
        val manager = SuperappApiCore.getApiManager()

        // One execute makes three VK calls and merges their answers into one object: the first
        // name from one call and the country from another. The set comparison below ignores the
        // order the calls were made in.
        val data = GetExchangeLoginDataRequest("vk-access-stand-in", 100200300L, SuperappApiCore.getAppId(), null).execute(manager)

        assertEquals(listOf("Игорь", "RU"), listOf(data.firstName, data.country))
        assertEquals(setOf("auth.getExchangeToken", "users.get", "account.getInfo"), standIn.vk.calls.toSet())
        // The same request with a banned token throws BannedUserException, which carries the
        // server's ban message.
        val ban = assertThrows(AuthException.BannedUserException::class.java) {
            GetExchangeLoginDataRequest("vk-banned", 100200500L, SuperappApiCore.getAppId(), null).execute(manager)
        }
        assertEquals("Страница заблокирована", ban.banInfo.message)
    }

    @Test
    fun theAuthCallsCheckALoginValidateItsPhoneInitAnAccessCheckAndCheckASilentToken() {
        // ValidateAccountCommand runs through ApiCommandExecutor's observable. A phone login is
        // answered NEED_VALIDATION with isPhone true, and an unknown email is answered NEED_SIGNUP
        // with isPhone false.
        val check = ApiCommandExecutor.toObservable(ValidateAccountCommand("+79990003344", false)).blockingFirst()
        assertEquals(listOf(ValidateAccountFlow.NEED_VALIDATION, true), listOf(check.flow, check.isPhone))
        val email = ApiCommandExecutor.toObservable(ValidateAccountCommand("new@vk.example", false)).blockingFirst()
        assertEquals(listOf(ValidateAccountFlow.NEED_SIGNUP, false), listOf(email.flow, email.isPhone))

        // validatePhone reuses the sid from the account check. The answer keeps that sid and asks
        // for SMS validation.
        val phone = SuperappUtils.superappApi.auth.validatePhone(check.sid, "+79990003344", false, false, true, false, false, false).blockingFirst()
        assertEquals(listOf(check.sid, VkAuthValidatePhoneResult.ValidationType.SMS), listOf(phone.sid, phone.validationType))

        // initPasswordCheck needs a signed-in session, so signIn comes first. The server answers
        // with PASSWORD as the first access factor.
        signIn("vk-access-stand-in")
        val init = (SuperappUtils.superappApi.account as GeneratedSuperappApi.Account).initPasswordCheck(null, null).blockingGet()
        assertEquals(InitPasswordCheckResponse.AccessFactor.PASSWORD, init.factor1)

        // Uses the same silent token and uuid as exchange(), which the server resolves to user
        // 100200300.
        val silent = CheckSilentTokenRequest(SuperappApiCore.vkHost, SuperappApiCore.getAppId(), "silent-player", "uuid-player", null, VkAuthState.byExchangeToken(""))
        assertEquals(UserId(100200300), silent.execute(SuperappApiCore.getApiManager()).userId)
    }

    @Test
    fun aSignedInUsersExchangeTokenIsStoredAndTheOldPlainValuesMoved() {
        // Puts a value under the plain preferences' exchange_token key so that its move into
        // encrypted storage can be checked below.
        val plain = standIn.app.getSharedPreferences("com.vkontakte.android_pref_name", 0)
        plain.edit().putString("exchange_token", "exchange-old").apply()
        signIn("vk-access-stand-in")

        // The stored token is polled for below, because it may reach the encrypted storage only
        // after this call returns.
        ExchangeTokenRepositoryImpl(standIn.app).fetchExchangeToken(UserId(100200300))

        val storage = VkEncryptedKeyValueStorage(standIn.app)
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to 5000 ms at 20 ms steps, about 250 checks. If the value never appears,
        // the !! on the next line fails the test with a NullPointerException.
        while (storage.get("exchangeToken100200300") == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(storage.get("exchangeToken100200300")!!.startsWith("exchange-"))
        // The old plain value now sits under the same key in encrypted storage and is gone from
        // the plain preferences.
        assertEquals(listOf("exchange-old", null), listOf(storage.get("exchange_token"), plain.getString("exchange_token", null)))
    }

    /**
     * Runs the silent exchange synchronously with the configured exchanger. Its silent token and
     * uuid are the ones the funnel event and CheckSilentTokenRequest are compared against.
     */
    private fun exchange(): AuthResult = SilentTokenExchangeCallable(
        VkAuthMetaInfo(SilentAuthSource.AUTHORIZATION),
        SilentAuthInfo(UserId(100200300), "uuid-player", "silent-player", 0L, "Игорь", null, null, null, "Игроков", null, null),
        AuthLibBridge.config.silentTokenExchanger!!,
        standIn.app,
    ).call()

    /** Signs in to VK as the auth library does, with [token] of the data's first user. */
    private fun signIn(token: String) = AuthLib.notifyCallbacks { it.onAuth(AuthResult(token, null, UserId(100200300))) }

    /**
     * Blocks until the profile request finishes. A server error comes out of it as the
     * RuntimeException that the tests catch.
     */
    private fun profile() = SuperappUtils.superappApi.account.getProfileShortInfo().blockingGet()
}
