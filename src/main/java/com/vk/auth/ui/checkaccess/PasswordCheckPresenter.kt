package com.vk.auth.ui.checkaccess

import android.content.Context
import android.content.Intent
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.commonerror.CommonErrorHandler
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData
import com.vk.core.extensions.gone
import com.vk.core.extensions.visible
import com.vk.superapp.api.contract.GeneratedSuperappApi
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import disposal.DisposableBag
import errorhandling.ErrorCodeMatcher
import errorview.ErrorViewDelegate
import navigation.AuthRouter
import navigation.BaseRouter
import app.core.SuperappUtils

/**
 * Drives the password check: the init token becomes sid, then the first access factor decides
 * between showing the password form and going straight to access validation.
 */
class PasswordCheckPresenter(
    val context: Context,
    val view: PasswordCheckView,
    router: AuthRouter,
) : CommonErrorHandler {

    /**
     * Kept as BaseRouter; openValidateAccess casts it back to AuthRouter to reach its context.
     */
    val router: BaseRouter = router

    /**
     * Starts as the init token, but MultiActionClickListener may replace it before the SMS step;
     * openValidateAccess reads the value held at call time.
     */
    var sid: String? = null
    var initResponse: InitPasswordCheckResponse? = null

    val disposables = DisposableBag()

    /**
     * Lazy, and it casts the view, so a PasswordCheckView that is not a BasePasswordCheckFragment
     * throws ClassCastException on first access.
     */
    override val commonErrorDelegate: ErrorViewDelegate by lazy {
        (view as BasePasswordCheckFragment).createErrorViewDelegate()
    }

    fun startInitFlow(initStructure: PasswordCheckInitStructure) {
        sid = initStructure.token
        // No access factor is requested here, unlike the SMS_CODE init after a correct password.
        // The load error gets the API code, or null when the exception is not a
        // VKApiExecutionException.
        val errorObserver = (SuperappUtils.superappApi.account as GeneratedSuperappApi.Account).initPasswordCheck(sid, null)
            .subscribeWithCommonErrors({ applyInitResponse(it, initStructure) }, { commonError ->
                (view as BasePasswordCheckFragment).showLoadError((commonError.throwable as? VKApiExecutionException)?.code, commonError)
            }, ErrorCodeMatcher(onNetworkError = { view.showInternetError(it) }))
        disposables.add(errorObserver)
    }

    private fun applyInitResponse(initResponse: InitPasswordCheckResponse, initStructure: PasswordCheckInitStructure) {
        this.initResponse = initResponse
        // Any other factor leaves the screen unchanged, with the content still hidden.
        when (initResponse.factor1) {
            InitPasswordCheckResponse.AccessFactor.PASSWORD -> {
                with(view as BasePasswordCheckFragment) {
                    contentGroup.visible()
                    progress.gone()
                }
            }
            InitPasswordCheckResponse.AccessFactor.MINI_APP_AUTHENTICATOR -> {
                openValidateAccess(initStructure = initStructure, isConnectSms = false)
            }
            else -> Unit
        }
    }

    fun openValidateAccess(initStructure: PasswordCheckInitStructure, isConnectSms: Boolean) {
        (view as BasePasswordCheckFragment).apply {
            authLibRegistered = true
            dialog?.dismiss()
        }
        // Reading sid here means the token swapped in for the SMS path is what goes into
        // VkCheckAccessRequiredData.
        val currentSid = sid
        val needValidation = initStructure.needValidation
        val authRouter = router as AuthRouter
        val intent = Intent(authRouter.context, DefaultAuthActivity.BottomSheetActivity::class.java)
        intent.putExtra(
            "validateAccessData",
            VkCheckAccessRequiredData(currentSid, initStructure.maskedPhone, needValidation, isConnectSms)
        )
        authRouter.context.startActivity(intent)
    }
}
