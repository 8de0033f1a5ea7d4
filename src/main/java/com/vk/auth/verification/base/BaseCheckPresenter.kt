package com.vk.auth.verification.base

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.BaseAuthPresenter
import games.my.cloud.R
import id.ErrorScreen

/**
 * The presenter of a code check: it keeps the code typed and checks it on continue
 * ([onContinueClick]); a wrong code is told under the field, other failures go to a [Callback].
 */
abstract class BaseCheckPresenter<V : VerificationView> : BaseAuthPresenter<V>(), BaseCheckPresenter2<V> {

    /** The code typed so far. */
    var code = ""
        private set

    /** Continue may be pressed. */
    var isButtonEnabled = false
        private set

    override fun setCode(str: String) {
        code = str
        setButtonEnabled(str.isNotBlank())
    }

    override fun clearCode() {
        code = ""
        view?.clearCodeInput()
    }

    override fun setPhone(str: String) {
        view?.showPhone(str)
    }

    override fun setButtonEnabled(enabled: Boolean) {
        isButtonEnabled = enabled
    }

    /** Continue on a check shown as a sheet: the code typed is checked. */
    fun onButtonClick() = onContinueClick(code)

    /** The action [codeState] offers: the code is sent again. */
    fun onActionClick(codeState: CodeState) = onResendClick()

    /** What a failed check does when the code itself was not wrong. */
    fun interface Callback {
        fun onError(error: Throwable)
    }

    companion object {
        /** [error] of [presenter]'s check: a wrong code is told under the field, anything else goes to [callback]. */
        @JvmStatic
        fun onCheckError(presenter: BaseCheckPresenter<*>, callback: Callback, error: ErrorScreen.ErrorInfo) {
            val failure = error.error
            val wrongCode = failure is VKApiExecutionException &&
                (failure.code == 1110 || failure.extra?.optString("error") == "invalid_code")
            val view = presenter.view
            if (!wrongCode || view == null) return callback.onError(failure)
            view.showCodeError(presenter.appContext.getString(R.string.vk_auth_verification_wrong_code), false, false)
        }
    }
}
