package com.vk.auth.verification.sms

import android.os.Bundle
import androidx.core.os.bundleOf
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.verification.base.BaseCheckFragment
import com.vk.auth.verification.base.VerificationView
import com.vk.stat.sak.scheme.SchemeStatSak

/** The SMS code check of a phone ([VerificationScreenData]): the code typed signs in. */
class SmsCheckFragment : BaseCheckFragment<OTPCheckPresenter<VerificationView>>() {

    override val eventScreen get() = SchemeStatSak.EventScreen.ALERT_AUTH_PHONE

    override fun createPresenter(savedInstanceState: Bundle?) =
        OTPCheckPresenter<VerificationView>(requireArguments().getParcelable<VerificationScreenData>(DATA)!!)

    companion object {
        const val DATA = "VERIFICATION_SCREEN_DATA"

        fun args(data: VerificationScreenData) = bundleOf(DATA to data)
    }
}
