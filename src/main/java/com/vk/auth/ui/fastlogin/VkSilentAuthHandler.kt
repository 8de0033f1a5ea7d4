package com.vk.auth.ui.fastlogin

import androidx.fragment.app.FragmentActivity
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.SilentTokenExchangeCallable
import com.vk.auth.api.models.AuthResult
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.exceptions.AuthException
import games.my.cloud.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException

/**
 * Signs in the account a silent token was offered for: the host app's exchanger turns the token into
 * an [AuthResult], which the auth callbacks and [callback] are told of; a failure goes to [callback].
 */
class VkSilentAuthHandler(private val activity: FragmentActivity, private val callback: Callback) {

    fun startSilentAuth(userInfo: SilentAuthInfo, metaInfo: VkAuthMetaInfo): Disposable {
        val exchange = Observable.fromCallable {
            val exchanger = AuthLibBridge.config.silentTokenExchanger
                ?: throw AuthException.ExchangeSilentTokenException("No silent token exchanger", null, false)
            SilentTokenExchangeCallable(metaInfo, userInfo, exchanger, activity.applicationContext).call()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        return callback.wrapObservable(activity, exchange).subscribe({ result ->
            AuthLib.notifyCallbacks { it.onAuth(result) }
            callback.onAuthSuccess(result)
        }, ::onError)
    }

    private fun onError(error: Throwable) {
        val commonError = CommonApiError(error, DefaultCommonApiErrorViewDelegate(activity))
        if (error is AuthException.ExchangeSilentTokenException && error.isCancelled) return callback.onCancel()
        when (error) {
            is IOException ->
                callback.onNetworkError(error, activity.getString(R.string.vk_auth_load_network_error), commonError)
            is VKApiExecutionException ->
                callback.onServerError(error.errorMsg ?: activity.getString(R.string.vk_auth_error), commonError, R.string.vk_auth_error)
            else -> callback.onCommonError(error, error.message ?: activity.getString(R.string.vk_auth_error), commonError)
        }
        // Shown the usual way unless the callback handled it.
        commonError.show()
    }

    /** Told how a silent sign-in ends; [wrapObservable] puts the screen's progress around it. */
    abstract class Callback {
        abstract fun <T> wrapObservable(context: FragmentActivity, observable: Observable<T>): Observable<T>

        abstract fun onCancel()

        abstract fun onNetworkError(error: IOException, errorMessage: String, commonError: CommonApiError)

        /** [code]: the string resource of the error's title. */
        abstract fun onServerError(errorMessage: String, commonError: CommonApiError, code: Int)

        abstract fun onCommonError(error: Throwable, errorMessage: String, commonError: CommonApiError)

        abstract fun onAuthSuccess(authResult: AuthResult)
    }
}
