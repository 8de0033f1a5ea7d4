/*
 * Reaches phone entry through the login screen's sign-up or through PhoneConfirmationModal, then
 * types numbers and the SMS code and presses continue. The screen shown is always read from
 * vk_auth_container. Codes are taken from standIn.vk.sentCodes, keyed by sid. The standIn logs
 * "code-player" in and the callback is registered while the fields are initialised, so results
 * holds only sign-ins made during a test.
 */
package com.vk.auth.enterphone

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import api.ApiCommandExecutor
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.entername.EnterProfileFragment
import com.vk.auth.init.login.EnterLoginFragment
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.oauth.ui.PhoneConfirmationModal
import com.vk.auth.verification.sms.SmsCheckFragment
import commands.ValidateAccountCommand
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * Phone entry in the SDK's host, against the VK stand-in: opened by the login screen's sign-up (and
 * by the phone-confirmation modal of an outside sign-in), its country from the picker; a new number's
 * code leads to the sign-up profile, a known number's code signs in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w360dp-h1200dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class EnterPhoneTest {

    private val standIn = CloudStandIn().also { it.logIn("code-player") }
    private val results = ArrayList<AuthResult>()
    private val callback = object : AuthCallback {
        override fun onAuth(authResult: AuthResult) { results += authResult }
    }.also(AuthLib::addCallback)

    @After
    fun stop() {
        AuthLib.removeAuthCallback(callback)
        standIn.stop()
    }

    @Test
    fun aNewNumberOfThePickedCountryIsCheckedThenItsCodeLeadsToTheProfile() {
        val host = openPhoneEntry()
        click(host, R.id.choose_country)
        // The picker is a child fragment of the phone screen, found by the CHOOSE_COUNTRY tag.
        idleUntil { screen(host).childFragmentManager.findFragmentByTag(EnterPhoneFragment.CHOOSE_COUNTRY)?.view != null }
        val picker = screen(host).childFragmentManager.findFragmentByTag(EnterPhoneFragment.CHOOSE_COUNTRY)!!.requireView()
        picker.findViewById<EditText>(R.id.choose_country_search).setText("Беларусь")
        // Two children: the letter header and the one matching country.
        idleUntil { picker.findViewById<RecyclerView>(R.id.choose_country_list).childCount == 2 }
        // Index 1 skips the header.
        picker.findViewById<RecyclerView>(R.id.choose_country_list).getChildAt(1).performClick()
        idleUntil { text(host, R.id.choose_country) == "Беларусь +375" }

        // "29" alone is too short for a number, so continue shows the error.
        type(host, R.id.phone, "29")
        idleUntil { screen(host).requireView().findViewById<View>(R.id.error_message).isShown }
        assertEquals("Неверный номер телефона", text(host, R.id.error_message))

        // 375 plus 29 plus 1234567 gives the "+375291234567" checked at the end.
        type(host, R.id.phone, "29 123-45-67")
        idleUntil { screen(host) is SmsCheckFragment && screen(host).view != null }
        // values.single() expects exactly one code sent so far in this test.
        type(host, R.id.code, standIn.vk.sentCodes.values.single())
        idleUntil { screen(host) is EnterProfileFragment }
        // signUpData on the host keeps the number and the country picked earlier.
        assertEquals(listOf("+375291234567", "BY"), listOf((host as DefaultAuthActivity).signUpData.phone, host.signUpData.country?.isoCode))
    }

    @Test
    fun aKnownNumberSignsInByItsCode() {
        val host = openPhoneEntry()
        // With the default country this is a number already known to the VK side, so its code
        // signs in instead of starting a sign-up.
        type(host, R.id.phone, "999 000-11-22")
        idleUntil { screen(host) is SmsCheckFragment && screen(host).view != null }
        type(host, R.id.code, standIn.vk.sentCodes.values.single())
        idleUntil { results.isNotEmpty() }
        // The host finishes after the sign-in, and it is not marked as a registration.
        assertEquals(listOf(true, false), listOf(host.isFinishing, (host as DefaultAuthActivity).signUpData.isRegistration))
    }

    @Test
    fun thePhoneConfirmationModalOpensPhoneEntryOrSendsTheCodeThatSignsIn() {
        // Blocks on the validation; its sid feeds both modals and is the key of the code sent.
        val check = ApiCommandExecutor.toObservable(ValidateAccountCommand("+79990003344", false)).blockingFirst()
        val host = openLogin()
        PhoneConfirmationModal(host, check.sid, "+7 *** ***-33-44").show()
        // "Указать другой номер" leads to phone entry instead of sending a code.
        tap(host, "Указать другой номер")
        idleUntil { screen(host) is EnterPhoneFragment }

        // The modal is shown again in the same host, this time to send a code.
        PhoneConfirmationModal(host, check.sid, "+7 *** ***-33-44").show()
        tap(host, "Получить код")
        idleUntil { screen(host) is SmsCheckFragment && screen(host).view != null }
        assertEquals("Код отправлен на номер +7 *** ***-33-44", text(host, R.id.sub_title))
        // getValue throws if no code was sent for this sid.
        type(host, R.id.code, standIn.vk.sentCodes.getValue(check.sid))
        idleUntil { results.isNotEmpty() }
        assertTrue(host.isFinishing)
    }

    private fun openLogin(): FragmentActivity {
        DefaultAuthActivity.start(standIn.app, EnterLoginFragment::class.java, null)
        return Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(standIn.app).nextStartedActivity).setup().get()
    }

    /** The login screen's "Зарегистрироваться": the sign-up starts at phone entry. */
    private fun openPhoneEntry(): FragmentActivity {
        val host = openLogin()
        click(host, R.id.sign_up_btn)
        idleUntil { screen(host) is EnterPhoneFragment && screen(host).view != null }
        return host
    }

    /**
     * The !! requires the container to hold a fragment whenever it is read.
     */
    private fun screen(host: FragmentActivity) = host.supportFragmentManager.findFragmentById(R.id.vk_auth_container)!!

    private fun click(host: FragmentActivity, id: Int) = screen(host).requireView().findViewById<View>(id).performClick()

    private fun text(host: FragmentActivity, id: Int) = screen(host).requireView().findViewById<TextView>(id).text.toString()

    /** Types [text] into the field, then presses continue. */
    private fun type(host: FragmentActivity, id: Int, text: String) {
        screen(host).requireView().findViewById<EditText>(id).setText(text)
        // Continue is pressed after every entry, so each type() submits.
        click(host, R.id.continue_btn)
    }

    private fun tap(host: FragmentActivity, text: String) {
        // The cast and the !! throw while the modal or its dialog is missing.
        idleUntil { (host.supportFragmentManager.findFragmentByTag(PhoneConfirmationModal.TAG) as DialogFragment).dialog!!.isShowing }
        val root = (host.supportFragmentManager.findFragmentByTag(PhoneConfirmationModal.TAG) as DialogFragment).dialog!!.window!!.decorView
        // Depth-first search for a Button whose text equals the label; null when none, and the !!
        // below then throws.
        fun find(view: View): View? = if (view is Button && view.text == text) view else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        find(root)!!.performClick()
    }
}
