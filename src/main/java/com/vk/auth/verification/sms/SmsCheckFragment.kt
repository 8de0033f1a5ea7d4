package com.vk.auth.verification.sms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.screendata.VerificationScreenData
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.api.internal.ApiRequestWrapper
import games.my.cloud.R
import request.ApiRequestBuilder

/** The SMS code check of a phone ([VerificationScreenData]): the code typed signs in. */
class SmsCheckFragment : BaseAuthFragment<SmsCheckFragment.SmsCheckPresenter>() {

    override val eventScreen get() = SchemeStatSak.EventScreen.ALERT_AUTH_PHONE

    override fun createPresenter(savedInstanceState: Bundle?) =
        SmsCheckPresenter(requireArguments().getParcelable<VerificationScreenData>(DATA)!!)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createContentView(inflater, container, R.layout.vk_auth_sms_check)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.sub_title).text = getString(R.string.vk_auth_verification_subtitle, presenter.data.formattedMask)
        val code = view.findViewById<EditText>(R.id.code)
        continueButton?.setOnClickListener { presenter.checkCode(code.text.toString().trim()) }
        presenter.attachView(this)
    }

    /** A wrong code is told under the field; other failures as usual. */
    override fun showError(error: Throwable) {
        if (error is VKApiExecutionException && error.extra?.optString("error") == "invalid_code") {
            view?.findViewById<TextView>(R.id.error_message)?.visibility = View.VISIBLE
        } else {
            super.showError(error)
        }
    }

    class SmsCheckPresenter(val data: VerificationScreenData) : BaseAuthPresenter<AuthView>() {
        fun checkCode(code: String) {
            if (code.isEmpty()) return
            if (signUpData.isRegistration) return confirmForSignUp(code)
            authorize(VkAuthState.byPhoneCode(data.sid, code), signUpData.authMetaInfo.copy(silentAuthSource = SilentAuthSource.BY_PHONE))
        }

        /** A sign-up's phone: the code confirms it (auth.validatePhoneConfirm), then the profile. */
        private fun confirmForSignUp(code: String) {
            val call = ApiRequestBuilder("auth.validatePhoneConfirm") { it }.addParam("sid", data.sid).addParam("code", code).build()
            call.accessToken = ""
            disposeOnDestroy(subscribeWithCommonError(withProgress(ApiRequestWrapper.toObservable(call)), {
                signUpData.sid = data.sid
                signUpData.code = code
                authRouter.showEnterProfile()
            }, {}))
        }
    }

    companion object {
        const val DATA = "VERIFICATION_SCREEN_DATA"

        fun args(data: VerificationScreenData) = bundleOf(DATA to data)
    }
}
