package com.vk.auth.verification.checkaccess

import app.core.SuperappUtils
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.verification.base.BaseCheckPresenter
import com.vk.superapp.api.contract.GeneratedSuperappApi
import com.vk.superapp.api.dto.auth.InitPasswordCheckAccessFactor
import id.ErrorScreen

/** The access check by the code sent by SMS for [data]'s check: a right code (auth.checkAccess) hands the token on to the callbacks. */
class CheckAccessCodePresenter(val data: VkCheckAccessRequiredData) : BaseCheckPresenter<CheckAccessView>(), CheckAccessPresenter {

    override fun attachView(view: CheckAccessView) {
        super.attachView(view)
        data.maskedPhone?.let(view::showPhone)
    }

    override fun onContinueClick(code: String) {
        if (!isButtonEnabled) return
        disposeOnDestroy(withProgress(SuperappUtils.superappApi.account.checkAccess(code = code, token = data.sid).map { it as AuthResult }.toObservable()).subscribe({ result ->
            AuthLib.notifyCallbacks { it.onAuth(result) }
            view?.onSuccess()
        }, { onCheckError(this, ::showError, ErrorScreen.ErrorInfo(it)) }))
    }

    override fun isResendAvailable() = true

    /** The check's code is sent again (account.initPasswordCheck for the SMS factor). */
    override fun onResendClick() = disposeOnDestroy(withProgress(
        (SuperappUtils.superappApi.account as GeneratedSuperappApi.Account).initPasswordCheck(data.sid, InitPasswordCheckAccessFactor.SMS_CODE).toObservable()
    ).subscribe({ view?.showResendSent() }, ::showError))
}
