package com.vk.auth.fullscreenpassword

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.BasePasswordAuthPresenter
import com.vk.auth.c0_2
import com.vk.auth.init.login.g_2
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.VerificationScreenData
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState

class FullscreenPasswordPresenter(
    private val data: FullscreenPasswordData?
) : BasePasswordAuthPresenter<b_2>(),
    a_2 {
    /**
     * Starts empty, so T() is false and the continue button stays off until something non-blank is
     * typed.
     */
    private var password: String = ""
    private val loginHelper = g_2(
        c,
        d,
        d0()
    )

    /**
     * With no data the view is asked to leave the screen. The verify-by-phone entry is shown only
     * when phoneVerifiable is set.
     */
    override fun D(view: b_2) {
        super.D(view)
        val data = data
        if (data != null) {
            view.D(data.login, data.phoneLogin)
        } else {
            view.l()
        }
        if (data != null) {
            if (data.phoneVerifiable) {
                view.Z1()
            }
        }
        c0().t?.let {
            view.f(it)
        }

        (a_5 as? b_2)?.i()
        (a_5 as? b_2)?.r(password.isBlank())
    }

    override fun R(): AuthStatSender.Screen = AuthStatSender.Screen.UNKNOWN

    /**
     * A whitespace-only password counts as blank and cannot be submitted.
     */
    override fun T(): Boolean {
        return password.isNotBlank()
    }

    /**
     * Every edit clears the error state and recomputes whether the button is enabled.
     */
    override fun f(value: String) {
        password = value
        (a_5 as? b_2)?.i()
        (a_5 as? b_2)?.r(password.isBlank())
    }

    override fun p() {
        // Without data, phone verification is a no-op.
        val data = data ?: return
        RegistrationFunnelsTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.SELECT_AUTH_BY_PHONE)
        // The login is passed as a phone only when it is one. Otherwise only the hint identifies
        // the account.
        val phone = if (data.phoneLogin) data.login else null
        val validationInfo = c0_2.e_2(data.hint, phone, d.q().a(), true, true, false, false, false, 224)
        val callbacks = c0_2.d_2(null, { error: Throwable ->
            if (error is VKApiExecutionException) {
                // no authorization factors are available for this account
                if (error.code == 5 && error.subcode == 1192) {
                    RegistrationFunnelsTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.ALERT_NO_AVAILABLE_FACTORS)
                }
            }
        }, null, null, 13)
        W(p0(q0(c0_2.e(validationInfo, callbacks), true), { result: VkAuthValidatePhoneResult ->
            c0().y = c0().y.copy(silentAuthSource = SilentAuthSource.BY_PHONE)
            // Phone logins go straight through loginHelper. Other logins build a Login screen that
            // shows the masked phone, or the login itself when no phone came back.
            if (data.phoneLogin) {
                loginHelper.a(data.login, result, false)
            } else {
                // the masked phone is shown with middle dots instead of asterisks
                val maskedPhone = result.h?.replace('*', '\u00b7')
                val login = VerificationScreenData.Login(data.login, maskedPhone ?: data.login, result.a_5, true, true)
                c0_2.d(c0_2.a_5, loginHelper.c, null, login, null, 10)
            }
        }, { commonError: xc.a_2 ->
            commonError.c(sakgdje(this, commonError.a))
        }, null))
    }

    override fun t() {
        Z().y(RestoreReason.ForgetPassword(data?.login, c0().m))
    }

    override fun a() {
        // Without data an empty login is still submitted with the typed password.
        val login = data?.login ?: ""
        X(
            VkAuthState.a_2.b(login, password, c0().m, true),
            BasePasswordPresenterAuthObserver(),
            c0().x.copy(silentAuthSource = SilentAuthSource.BY_LOGIN),
            zc.a_2(null, null, null, null, null, CallbackAdapter(this), null, null, 223)
        )
    }

    /**
     * Puts the field into its error state.
     */
    override fun r0() {
        (a_5 as? b_2)?.h()
    }
}
