/*
 * Starts DefaultAuthActivity on the login screen and follows where each typed login leads; the
 * current screen is the fragment in vk_auth_container. The host is built lazily on first use,
 * after a cloud log-in through standIn, so the phone-check success and libverify tests, which
 * never touch host, open their own activities without it. type sets a field and, for a password or
 * a code, also presses continue, so a single call submits. enterLogin waits until a different
 * fragment with a view replaces the login screen. Sign-ins are observed through an AuthCallback
 * registered while the instance is built.
 */
package com.vk.auth

import games.my.cloud.repositories.idleUntil
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.entername.EnterProfileFragment
import com.vk.auth.fullscreenpassword.FullscreenPasswordFragment
import com.vk.superapp.core.api.models.VkGender
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.validation.fullscreen.helper.PhoneValidationEventDispatcher
import com.vk.auth.validation.fullscreen.helper.PhoneValidationListener
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.fullscreen.success.PhoneValidationSuccessFragment
import com.vk.auth.verification.sms.SmsCheckFragment
import com.vk.auth.verification.libverify.LibverifyFragment
import com.vk.auth.screendata.LibverifyScreenData
import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.DialogFragment
import androidx.core.os.bundleOf
import games.my.cloud.R
import games.my.cloud.repositories.CloudStandIn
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
import java.time.Duration

/**
 * The login screen in the SDK's host (as ThisApp starts the SDK, against the VK stand-in): the
 * login typed is checked, then the flow the server picks — the full-screen password, the SMS code
 * of a phone, or "invalid login".
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class VkLoginFlowTest {

    private val standIn = CloudStandIn()
    private val results = ArrayList<AuthResult>()
    private val callback = object : AuthCallback {
        override fun onAuth(authResult: AuthResult) { results += authResult }
    }.also(AuthLib::addCallback)
    private val host by lazy {
        standIn.logIn("code-player") // the cloud account the VK account is connected to
        openLogin()
    }

    @After
    fun stop() {
        AuthLib.removeAuthCallback(callback)
        standIn.stop()
    }

    @Test
    fun aPhoneWithAPasswordGoesToThePasswordScreenWhichSignsIn() {
        // The cast fails the test if the server chose another screen for this phone.
        enterLogin("+79990001122") as FullscreenPasswordFragment
        assertEquals("Введите пароль от VK ID, привязанного к номеру +7 999 000-11-22", text(R.id.sub_title))
        // The verify-by-phone option stays hidden for this phone, unlike for the account in the
        // restore test.
        assertEquals(View.GONE, host.findViewById<View>(R.id.verify_by_phone).visibility)

        type(R.id.vk_password, "wrong")
        // The wrong password keeps the same screen and shows error_message on it.
        idle { screen()!!.requireView().findViewById<View>(R.id.error_message).isShown }
        type(R.id.vk_password, "secret-1")
        idle { results.isNotEmpty() }
        assertTrue(host.isFinishing)
    }

    @Test
    fun aPhoneToValidateGetsAnSmsCodeWhichMayBeSentAgainThatSignsIn() {
        enterLogin("+79990003344") as SmsCheckFragment
        assertEquals("Код отправлен на номер +7 999 000-33-44", text(R.id.sub_title))

        type(R.id.code, "000000")
        idle { screen()!!.requireView().findViewById<View>(R.id.error_message).isShown }
        // Resend is pressed after the wrong code, and the toast confirms that a new code was sent.
        screen()!!.requireView().findViewById<View>(R.id.resend_code).performClick()
        idle { ShadowToast.getTextOfLatestToast() == "Код отправлен повторно" }
        // values.single() requires standIn to hold exactly one sent code after the resend.
        type(R.id.code, standIn.vk.sentCodes.values.single())
        idle { results.isNotEmpty() }
    }

    @Test
    fun aPasswordAccountToValidateMayVerifyByPhoneOrRestoreThePassword() {
        enterLogin("+79990009900") as FullscreenPasswordFragment
        assertEquals("Не помню пароль", text(R.id.fullscreen_password_forget_password))
        host.findViewById<View>(R.id.fullscreen_password_forget_password).performClick()
        assertEquals("https://vk.com/restore", shadowOf(standIn.app).nextStartedActivity.dataString)

        // verify_by_phone is pressed on the same host and leads to the SMS screen, whose code then
        // signs in.
        host.findViewById<View>(R.id.verify_by_phone).performClick()
        idle { screen() is SmsCheckFragment }
        type(R.id.code, standIn.vk.sentCodes.values.single())
        idle { results.isNotEmpty() }
    }

    @Test
    fun anEmailGoesToThePasswordScreenAnUnknownOneIsAnInvalidLogin() {
        // Continue on an empty field shows a prompt in error_message, and the login screen stays.
        host.findViewById<View>(R.id.continue_btn).performClick()
        assertEquals("Введите номер телефона или почту", text(R.id.error_message))
        // type does not press continue for email_or_phone, hence the explicit click.
        type(R.id.email_or_phone, "nobody@vk.example")
        host.findViewById<View>(R.id.continue_btn).performClick()
        idle { text(R.id.error_message) == "Неверный логин" }

        // The invalid login left the login screen in place, so enterLogin waits for it to be
        // replaced.
        enterLogin("player@vk.example") as FullscreenPasswordFragment
        assertEquals("Введите пароль от VK ID, привязанного к почте player@vk.example", text(R.id.sub_title))
        type(R.id.vk_password, "secret-1")
        idle { results.isNotEmpty() }
    }

    @Test
    fun anUnknownPhoneSignsUpWithItsCodeNameBirthdayAndGender() {
        enterLogin("+79990001199") as SmsCheckFragment
        type(R.id.code, standIn.vk.sentCodes.values.single())
        // Waits for the profile screen to have a view, since the fields below are looked up on it
        // at once.
        idle { screen() is EnterProfileFragment && screen()!!.view != null }

        type(R.id.first_name, "Анна")
        type(R.id.last_name, "Новикова")
        // A 2020 birthday is rejected on continue with the too-young message, which is checked
        // right after the click.
        type(R.id.birthday, "05.03.2020")
        screen()!!.requireView().findViewById<View>(R.id.gender).performClick()
        // Runs the main looper so the gender sheet is attached before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.supportFragmentManager.findFragmentByTag("choose_gender") as DialogFragment
        (sheet.dialog!!.findViewById<android.view.ViewGroup>(com.google.android.material.R.id.design_bottom_sheet).getChildAt(0) as android.view.ViewGroup).getChildAt(1).performClick()
        assertEquals(VkGender.FEMALE, (screen() as EnterProfileFragment).selectedGender)
        assertEquals("Женский", text(R.id.gender))
        screen()!!.requireView().findViewById<View>(R.id.continue_btn).performClick()
        assertEquals("Вы слишком молоды для регистрации", text(R.id.error_message))

        // With a 1990 birthday, the same continue goes through to a signup call that standIn
        // records.
        type(R.id.birthday, "05.03.1990")
        screen()!!.requireView().findViewById<View>(R.id.continue_btn).performClick()
        idle { results.isNotEmpty() }
        assertTrue("auth.signup" in standIn.vk.calls)
    }

    @Test
    fun thePhoneCheckSuccessScreenHandsItsEventToTheAppOnItsButton() {
        val events = ArrayList<PhoneValidationPendingEvent>()
        // The listeners list is reached statically, so the finally block clears it even when an
        // assertion fails.
        PhoneValidationEventDispatcher.listeners.add(PhoneValidationListener { events += it })
        try {
            // Each pending event is passed to the screen under meta_info, and the title shows
            // which event the screen read.
            for ((event, title) in listOf(PhoneValidationPendingEvent.Success("+79990001122") to "Номер подтверждён", PhoneValidationPendingEvent.Error(null) to "Номер отвязан")) {
                DefaultAuthActivity.start(standIn.app, PhoneValidationSuccessFragment::class.java, bundleOf("meta_info" to event))
                val success = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(standIn.app).nextStartedActivity).setup().get()
                assertEquals(title, success.findViewById<TextView>(R.id.phone_validation_title).text)
                success.findViewById<View>(R.id.phone_validation_action_button).performClick()
            }
            // The button hands each screen's event to the listener, in loop order: first the
            // success, then the error.
            assertEquals(listOf(true, false), events.map { it is PhoneValidationPendingEvent.Success })
        } finally {
            PhoneValidationEventDispatcher.listeners.clear()
        }
    }

    @Test
    fun theLibverifyScreenAsksForTheCallLogARefusalForGoodPointsToSettingsThenTheCodeIsChecked() {
        // Builds a fresh host on the libverify screen for one phone and session and runs the main
        // looper so the permission sheet can be attached. It returns the host together with its
        // fragment.
        fun open(): Pair<FragmentActivity, LibverifyFragment> {
            DefaultAuthActivity.start(standIn.app, LibverifyFragment::class.java, LibverifyFragment.args(LibverifyScreenData("+79990003344", "sid-libverify", false)))
            val host = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(standIn.app).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return host to host.supportFragmentManager.findFragmentById(R.id.vk_auth_container) as LibverifyFragment
        }
        val (host, screen) = open()
        // The permission sheet lives in the fragment's child manager, not in the activity's.
        val sheet = screen.childFragmentManager.findFragmentByTag(LibverifyFragment.PermissionSheet.TAG) as DialogFragment
        sheet.dialog!!.findViewById<View>(R.id.positive_button).performClick()

        // Pressing the sheet's positive button requested only READ_CALL_LOG.
        val request = shadowOf(host).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CALL_LOG), request.requestedPermissions.toList())
        @Suppress("DEPRECATION")
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.endsWith("Разрешите доступ к журналу звонков в настройках"))

        // Code checking still works with the permission denied: a wrong code shows error_message.
        screen.requireView().findViewById<EditText>(R.id.code).setText("000000")
        screen.requireView().findViewById<View>(R.id.continue_btn).performClick()
        idle { screen.requireView().findViewById<TextView>(R.id.error_message).isShown }
        assertEquals("Неверный код", screen.requireView().findViewById<TextView>(R.id.error_message).text.toString())

        shadowOf(standIn.app).grantPermissions(Manifest.permission.READ_CALL_LOG) // granted: no sheet
        // A second host opened after the grant has no permission sheet in its child manager.
        assertEquals(null, open().second.childFragmentManager.findFragmentByTag(LibverifyFragment.PermissionSheet.TAG))
    }

    private fun openLogin(): FragmentActivity {
        DefaultAuthActivity.start(standIn.app, com.vk.auth.init.login.EnterLoginFragment::class.java, null)
        return Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(standIn.app).nextStartedActivity).setup().get()
    }

    /** Types [login], presses continue and waits for the next screen. */
    private fun enterLogin(login: String): Fragment {
        val first = screen()
        type(R.id.email_or_phone, login)
        host.findViewById<View>(R.id.continue_btn).performClick()
        // Compares by identity with the previous fragment and also requires a non-null view, so
        // callers can read the new screen's views straight away.
        idle { screen() !== first && screen()?.view != null }
        return screen()!!
    }

    /** Sets the field's text; a password or code also presses continue. */
    private fun type(id: Int, text: String) {
        screen()!!.requireView().findViewById<EditText>(id).setText(text)
        if (id == R.id.vk_password || id == R.id.code) screen()!!.requireView().findViewById<View>(R.id.continue_btn).performClick()
    }

    /**
     * Null until a fragment is in vk_auth_container.
     */
    private fun screen() = host.supportFragmentManager.findFragmentById(R.id.vk_auth_container)

    private fun text(id: Int) = screen()!!.requireView().findViewById<TextView>(id).text.toString()

    private fun idle(condition: () -> Boolean) = idleUntil(condition)
}
