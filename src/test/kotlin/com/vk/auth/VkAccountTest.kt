/*
 * Drives the account SDK's screens in Robolectric activities against standIn. Outcomes are read
 * through three channels: an AuthCallback that records every AuthResult, intents popped from the
 * shadow application, and the calls and codes that standIn.vk records. Tests that need a signed-in
 * user push one through AuthLib.notifyCallbacks before opening the screen. Every
 * ActivityController goes into activities, and waits go through idle. Teardown destroys those
 * activities, sends a logout, unregisters the callback and stops standIn, in that order, because
 * AuthLib is reached statically and outlives each test instance.
 */
package com.vk.auth

import games.my.cloud.repositories.idleUntil
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.passport.PassportPresenterBase
import com.vk.auth.passport.PassportProfileLoader
import com.vk.auth.oauth.OAuthErrorHandler
import com.vk.auth.oauth.strategy.EsiaOAuthStrategy
import com.vk.auth.oauth.strategy.MailRuOAuthStrategy
import com.vk.auth.oauth.strategy.OkOAuthStrategy
import com.vk.auth.oauth.strategy.VkOAuthStrategy
import com.vk.auth.oauth.ui.AlreadyBoundModal
import com.vk.auth.oauth.vk.VkExternalOauthManager
import com.vk.auth.oauth.vk.VkExternalOauthResult
import com.vk.silentauth.SilentAuthInfo
import com.vk.auth.oauth.ui.EsiaAccountNotConfirmedModal
import com.vk.auth.oauth.ui.EsiaAlreadyBoundModal
import com.vk.auth.oauth.ui.GoogleNewNumberAction
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.states.VkAuthState
import com.vk.auth.ui.checkaccess.PasswordCheckBottomSheetFragment
import com.vk.auth.ui.checkaccess.PasswordCheckInitStructure
import com.vk.auth.ui.consent.VkConsentView
import androidx.recyclerview.widget.RecyclerView
import com.vk.dto.common.id.UserId
import games.my.cloud.R
import games.my.cloud.repositories.CloudStandIn
import org.junit.After
import userprofile.ProfileData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.Duration

/**
 * The account SDK's screens past sign-in, as ThisApp starts the SDK, against the VK stand-in
 * server: the password check sheet, the login confirmation, the OAuth conflict modals and the VK
 * app's sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class VkAccountTest {

    /**
     * JUnit makes a fresh instance per test, so each test gets its own standIn, results list and
     * registered callback.
     */
    private val standIn = CloudStandIn()
    /**
     * Every AuthResult given to the callback lands here, including the sign-ins that tests push
     * themselves.
     */
    private val results = ArrayList<AuthResult>()
    /**
     * Registered while the instance is built, before any test body runs, so no sign-in during a
     * test is missed; stop removes it again.
     */
    private val callback = object : AuthCallback {
        override fun onAuth(authResult: AuthResult) { results += authResult }
    }.also(AuthLib::addCallback)

    private val activities = ArrayList<org.robolectric.android.controller.ActivityController<out FragmentActivity>>()

    @After
    fun stop() {
        // Activities are torn down before the callback is removed and standIn stopped, so their
        // teardown still runs with both in place.
        activities.forEach { it.pause().stop().destroy() }
        // Ends the sign-in the test pushed by telling every registered callback of an AT_EXPIRED
        // logout. AuthLib is reached statically, so nothing else in this class resets it between
        // tests.
        AuthLib.notifyCallbacks { it.onLogout(com.vk.superapp.bridges.LogoutReason.AT_EXPIRED) }
        // Without this, the next test's sign-ins would still be appended to this instance's
        // results list.
        AuthLib.removeAuthCallback(callback)
        standIn.stop()
    }

    @Test
    fun thePasswordCheckTellsAWrongPasswordAndHandsOnTheTokenOfTheRightOne() {
        // Opening pushes the sign-in for user 100200300, so results already holds one entry before
        // the sheet does anything.
        val sheet = openPasswordCheck("vk-access-stand-in", userId = 100200300)
        idle { sheet.view!!.findViewById<View>(R.id.password_container).isShown }

        enterPassword(sheet, "wrong")
        idle { sheet.view!!.findViewById<TextView>(R.id.error_view).text == "Неверный пароль" }

        enterPassword(sheet, "secret-1")
        // The wait needs more than one entry because the first is the sign-in that
        // openPasswordCheck pushed; the second comes from the correct password.
        idle { results.size > 1 }
        assertEquals(100200300L, results.last().userId.value)
        // A null dialog means the sheet dismissed itself after the success.
        assertEquals(null, sheet.dialog)
    }

    @Test
    fun aSecondFactorAsksTheCodeSentBySmsInASheetThenHandsOnTheToken() {
        val sheet = openPasswordCheck("vk-two-factor", userId = 100200800)
        idle { sheet.view!!.findViewById<View>(R.id.password_container).isShown }
        enterPassword(sheet, "secret-5")
        var intent: android.content.Intent? = null
        // nextStartedActivity pops the intent, so it is stored inside the condition; asking again
        // afterwards would return the following intent or null.
        idle { shadowOf(standIn.app).nextStartedActivity?.also { intent = it } != null }
        // The popped intent is replayed into the bottom-sheet host, which must hold the code check
        // as its only fragment.
        val host = Robolectric.buildActivity(DefaultAuthActivity.BottomSheetActivity::class.java, intent).setup().also(activities::add).get()
        val check = host.supportFragmentManager.fragments.single() as DialogFragment
        val code = check.view!!.findViewById<EditText>(R.id.code)

        code.setText("000000")
        check.view!!.findViewById<View>(R.id.continue_btn).performClick()
        idle { check.view!!.findViewById<View>(R.id.error_message).isShown }

        // sentCodes is keyed by the access token the sheet was opened with; getValue fails the
        // test if no code was sent for that token.
        code.setText(standIn.vk.sentCodes.getValue("vk-two-factor"))
        check.view!!.findViewById<View>(R.id.continue_btn).performClick()
        idle { results.size > 1 }
        assertEquals(100200800L, results.last().userId.value)
        assertTrue(host.isFinishing)
    }

    @Test
    fun aUserWithNeitherPasswordNorPhoneIsAskedToBindAPhone() {
        val sheet = openPasswordCheck("vk-no-factors", userId = 100200700)

        // This token has neither factor, so the sheet shows retry_layout instead of
        // password_container.
        idle { sheet.view!!.findViewById<View>(R.id.retry_layout).isShown }
        assertEquals("Привязать телефон", sheet.view!!.findViewById<TextView>(R.id.retry_button).text)
    }

    @Test
    fun theConsentScreenShowsWhatTheAppAsksAndOpensItsDocuments() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also(activities::add).get()
        val consent = VkConsentView(activity).also(activity::setContentView)
        // The scopes are read only after the expected title appears.
        idle { consent.findViewById<TextView>(R.id.consent_title).text == "Облачные игры просит доступ к вашему аккаунту VK ID" }
        // Two scopes are expected, one per line, each given as a name and a description separated
        // by a colon.
        assertEquals("Друзья: Список друзей\nПочта: Адрес электронной почты", consent.findViewById<TextView>(R.id.consent_scopes).text.toString())

        val terms = consent.findViewById<View>(R.id.consent_terms)
        terms.performClick() // none picked: the app's own document comes first
        assertEquals("https://cloud.example/rules", shadowOf(standIn.app).nextStartedActivity.dataString)
        val links = consent.findViewById<RecyclerView>(R.id.consent_links)
        idle { links.childCount == 3 }
        links.getChildAt(2).performClick()
        assertEquals("https://id.vk.com/privacy", shadowOf(standIn.app).nextStartedActivity.dataString)
        // Once a link has been picked, the terms view opens that link instead of the app's own
        // document.
        terms.performClick()
        assertEquals("https://id.vk.com/privacy", shadowOf(standIn.app).nextStartedActivity.dataString)
    }

    @Test
    fun aLoginOnAnotherDeviceIsShownThenAllowedOrDenied() {
        // The confirmation screen acts for a signed-in user, so one is pushed before it opens.
        AuthLib.notifyCallbacks { it.onAuth(AuthResult("vk-access-stand-in", null, UserId(100200300))) }
        val allow = openLoginConfirmation(4512)
        idle { allow.findViewById<TextView>(R.id.username).text == "Игорь Игроков" }
        assertEquals("Москва", allow.findViewById<TextView>(R.id.user_city).text)
        assertEquals(View.VISIBLE, allow.findViewById<View>(R.id.info_recycler).visibility)

        allow.findViewById<View>(R.id.allow).performClick()
        idle { allow.findViewById<TextView>(R.id.status_title).text == "Вход разрешён" }
        allow.findViewById<View>(R.id.status_button).performClick()
        assertEquals(true, allow.isFinishing)

        val deny = openLoginConfirmation(4513)
        idle { deny.findViewById<View>(R.id.deny).isShown }
        deny.findViewById<View>(R.id.deny).performClick()
        idle { deny.findViewById<TextView>(R.id.status_title).text == "Вход запрещён" }

        // Code 4512 was already allowed above, so opening it again shows the error-and-retry
        // container instead of the request.
        val used = openLoginConfirmation(4512)
        idle { used.findViewById<View>(R.id.error_retry_container).isShown }
    }

    @Test
    fun theOAuthConflictModalsButtonsRouteAsTheySay() {
        // Code 0 only provides a DefaultAuthActivity to host the modals; the cast on the next line
        // relies on that class.
        val host = openLoginConfirmation(0)
        // The modal is shown under the tag "bound", which tap uses to find its dialog, here and
        // again two taps later.
        AlreadyBoundModal(host as DefaultAuthActivity, "bound", R.string.vk_auth_id_already_bound_to_another_account_modal_title, GoogleNewNumberAction()).show(host)
        tap(host, "bound", "Указать другой номер")
        assertEquals(SchemeStatSak.TypeRegistrationItem.EventType.GOOGLE_NEW_NUMBER, RegistrationFunnelsTracker.events.last().type)
        idle { host.supportFragmentManager.fragments.any { it is com.vk.auth.enterphone.EnterPhoneFragment } }
        tap(host, "bound", "Написать в поддержку")
        assertEquals("https://vk.com/support", shadowOf(standIn.app).nextStartedActivity.dataString)

        // The state object is kept so the choice made in the modal can be read from its params
        // afterwards.
        val state = VkAuthState.byLogin("+79990001122", "secret-1", null, false)
        EsiaAlreadyBoundModal(state, host).show()
        tap(host, "EsiaAlreadyBoundModal", "Привязать к этому аккаунту")
        idle { standIn.vk.calls.any { it.endsWith("token") } } // the sign-in again, with the choice
        // The modal wrote its choice into this same state object before the sign-in was repeated.
        assertEquals("1", state.params["force_remove_link"])

        EsiaAccountNotConfirmedModal(host).show(host)
        tap(host, "EsiaAccountNotConfirmed", "Как подтвердить")
        assertEquals("https://www.gosuslugi.ru/help/faq/login/2", shadowOf(standIn.app).nextStartedActivity.dataString)
        assertEquals(true, host.isFinishing)
    }

    @Test
    fun theVkAppsSignInHandsItsCodeOrSilentTokenToTheStrategy() {
        val host = openLoginConfirmation(0) as DefaultAuthActivity
        val codes = ArrayList<String?>()
        val silent = ArrayList<SilentAuthInfo>()
        // Both handlers are overridden to record what the strategy routes where, instead of
        // continuing a sign-in.
        val strategy = object : VkOAuthStrategy(VkOAuthManager(), host) {
            override fun handleSuccess(result: VkExternalOauthResult.Success) { codes += result.oauth }
            override fun handleSilentAuth(silentAuthInfo: SilentAuthInfo) { silent += silentAuthInfo }
        }
        strategy.startAuth(host, null)
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(VkExternalOauthManager.ACTION_AUTH, request.intent.action)

        assertEquals(true, strategy.handleActivityResult(request.requestCode, Activity.RESULT_OK, Intent().putExtra("code", "code-1")))
        // user_id plus token goes to handleSilentAuth, not handleSuccess, as the single entry left
        // in codes confirms.
        strategy.handleActivityResult(request.requestCode, Activity.RESULT_OK, Intent().putExtra("user_id", 100200300L).putExtra("token", "silent-player"))
        assertEquals(false, strategy.handleActivityResult(1, Activity.RESULT_OK, null))
        assertEquals(listOf("code-1"), codes)
        assertEquals(listOf(100200300L, "silent-player"), listOf(silent.single().userId.value, silent.single().token))
    }

    @Test
    fun theMailRuOkAndEsiaSignInsHandTheirCodesToTheStrategiesAndMarkTheFunnel() {
        val host = openLoginConfirmation(0) as DefaultAuthActivity
        val codes = ArrayList<String>()
        val errors = ArrayList<String>()
        // Each anonymous strategy records codes with a prefix naming it and collects every error
        // message, so one pair of lists shows which strategy handled what.
        val mailRu = object : MailRuOAuthStrategy(VkOAuthManager()), OAuthErrorHandler {
            override fun onCodeReceived(code: String, uuid: String?) { codes += "mail:$code" }
            override fun onError(message: String) { errors += message }
        }
        val ok = object : OkOAuthStrategy(VkOAuthManager(), host), OAuthErrorHandler {
            override fun onCodeReceived(code: String, uuid: String?) { codes += "ok:$code" }
            override fun onError(message: String) { errors += message }
        }
        // This strategy records through dispatchCode and leaves onCodeReceived empty, so its code
        // reaches the list by that route.
        val esia = object : EsiaOAuthStrategy(VkOAuthManager(), host) {
            override fun onCodeReceived(code: String, uuid: String?) {}
            override fun dispatchCode(code: String) { codes += "esia:$code" }
            override fun onError(message: String) { errors += message }
        }
        // The list is emptied first so that only this test's transitions are counted below.
        RegistrationFunnelsTracker.transitions.clear()
        for (strategy in listOf(mailRu, ok, esia)) {
            strategy.startAuth(host, null)
            val request = shadowOf(host).nextStartedActivityForResult
            // For each strategy, a request code one above its own is declined. Its own code with a
            // code extra is accepted, and a cancel is also claimed and reported as an error.
            assertEquals(false, strategy.handleActivityResult(request.requestCode + 1, Activity.RESULT_OK, null))
            assertEquals(true, strategy.handleActivityResult(request.requestCode, Activity.RESULT_OK, Intent().putExtra("code", "c1")))
            assertEquals(true, strategy.handleActivityResult(request.requestCode, Activity.RESULT_CANCELED, null))
        }
        assertEquals(listOf("mail:c1", "ok:c1", "esia:c1"), codes)
        assertEquals(List(3) { "Произошла ошибка. Попробуйте ещё раз" }, errors)
        // Five transitions in all: three of kind funnel, then an end and a start.
        assertEquals(listOf("funnel", "funnel", "funnel", "end", "start"), RegistrationFunnelsTracker.transitions.map { it.kind })
        assertEquals(SchemeStatSak.EventScreen.OAUTH_ESIA, RegistrationFunnelsTracker.transitions.last().to)
    }

    @Test
    fun thePassportModelLoadsTheSignedInUsersCardAndKeepsIt() {
        AuthLib.notifyCallbacks { it.onAuth(AuthResult("vk-access-stand-in", null, UserId(100200300))) }
        val model = PassportPresenterBase(PassportProfileLoader())
        val passport = (model.dataProvider as PassportProfileLoader).loadProfile()
            .map(model::toPassportData).map(model::savePassportData).blockingGet()
        assertEquals(ProfileData("Игорь Игроков", "https://vk.example/photo/100200300.jpg", "+79990001122", "player@vk.example"), passport.profile)
        // savePassportData returns the data it stored, so the model holds the same value the chain
        // produced.
        assertEquals(passport, model.passportData)
    }

    /**
     * Waits for the dialog fragment under tag to be showing, then clicks the button with the given
     * text in its window; the !! fails the test when no such button exists.
     */
    private fun tap(activity: FragmentActivity, tag: String, text: String) {
        idle { (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.isShowing }
        val root = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
        // A Button with the text ends the search. Any other view group searches its children
        // depth-first in index order, and a leaf that does not match yields null.
        fun find(view: View): View? = if (view is Button && view.text == text) view else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        find(root)!!.performClick()
    }

    /** The confirmation screen in the SDK's host, as DefaultAuthActivity.start opens it. */
    private fun openLoginConfirmation(code: Int): FragmentActivity {
        // start only records an intent on standIn.app; the next line pops that intent and builds
        // the activity from it.
        DefaultAuthActivity.start(standIn.app, com.vk.auth.loginconfirmation.LoginConfirmationFragment::class.java, bundleOf("CODE" to code))
        return Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(standIn.app).nextStartedActivity).setup().also(activities::add).get()
    }

    /** Signs in with [token], then shows the sheet over a screen of the app. */
    private fun openPasswordCheck(token: String, userId: Long): DialogFragment {
        // The sheet's own token is also pushed as the current sign-in, which puts the first entry
        // into results.
        AuthLib.notifyCallbacks { it.onAuth(AuthResult(token, null, UserId(userId))) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also(activities::add).get()
        activity.setTheme(R.style.VkAuthTheme)
        val sheet = PasswordCheckBottomSheetFragment()
        sheet.arguments = bundleOf("structure" to PasswordCheckInitStructure("login", "", null, token, true))
        sheet.show(activity.supportFragmentManager, null)
        return sheet
    }

    private fun enterPassword(sheet: DialogFragment, password: String) {
        sheet.view!!.findViewById<EditText>(R.id.vk_password).setText(password)
        sheet.view!!.findViewById<View>(R.id.next).performClick()
    }

    private fun idle(condition: () -> Boolean) = idleUntil(condition)
}
