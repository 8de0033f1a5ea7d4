/*
 * Signs a user in with an exchange token sent from a web page and reports the outcome back through
 * the bridge. authenticate turns the token, a default user id and auth meta info into an auth
 * observable, and subscribeAuth runs it. While the request runs, the current session's credentials
 * are set on the superapp API. On success onSuccess clears them, sends a success event and calls
 * the callback. On failure the error goes either to an auth exception handler tied to the hosting
 * activity or straight to the page as an error event.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import app.core.RxUtils
import app.core.SuperappUtils
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.handlers.AuthExceptionHandler
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.utils.VKCLogger
import org.json.JSONObject
import session.SessionInfo
import io.reactivex.rxjava3.core.Observable
class JsAuthByExchangeDelegate(
    context: Application,
    private val credentials: VkAuthCredentials,
    val bridge: JsVkBrowserCoreBridge,
    private val callback: (AuthResult) -> Unit
) {

    /**
     * Keeps only the application context, which is the one passed to AuthHelper when the request
     * is built.
     */
    private val appContext: Context = context.applicationContext

    /**
     * Clearing the credentials first undoes those set in doOnSubscribe. The callback runs last,
     * after the page already has its success event with result true.
     */
    internal fun onSuccess(result: AuthResult) {
        SuperappUtils.superappApi
        .setCredentials(null)
        bridge.sendEventSuccess(
            JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN,
            null,
            JSONObject().put("result", true)
        )
        callback(result)
    }

    fun authenticate(exchangeToken: String) {
        val uuid = UserId.DEFAULT
        // Falls back to the default meta info when AuthLib has no config
        val config = try {
            AuthLib.authModel()
        } catch (e: Throwable) {
            null
        }
        val metaInfo = config?.signUpDataHolder?.authMetaInfo ?: VkAuthMetaInfo.DEFAULT
        val auth = AuthHelper.authByExchangeToken(
            appContext,
            exchangeToken,
            uuid,
            metaInfo
        )
        subscribeAuth(auth)
    }

    fun subscribeAuth(authObservable: Observable<AuthResult>) {
        // The session info is read when subscribeAuth is called, but its credentials reach the API
        // only once the observable is subscribed.
        val authInfo = SessionInfo.Factory.create(SuperappUtils.superappAuth)
        val observer = authObservable.doOnSubscribe { _ ->
                SuperappUtils.superappApi
                .setCredentials(authInfo.credentials)
            }
            .doFinally(DeferredInitTask())
            .subscribe(
                ::onSuccess,
                { error: Throwable ->
                    // Unwrap the context until a FragmentActivity is found
                    var currentContext: Context? = bridge.presenter?.view?.context
                    var activity: FragmentActivity? = null
                    if (currentContext != null) {
                        // For example, if the view's context is a ContextWrapper around a
                        // FragmentActivity, one pass moves to its baseContext and the loop stops
                        // at the activity. A context that is neither a wrapper nor an activity
                        // also ends the loop, and the cast below then gives null.
                        while (currentContext !is FragmentActivity && currentContext is ContextWrapper) {
                            currentContext = currentContext.baseContext
                        }
                        activity = currentContext as? FragmentActivity
                    }
                    // With no view or no activity in the chain, the credentials are cleared and
                    // the unchanged error goes to the page.
                    if (activity == null) {
                        VKCLogger.error("Activity is null, wtf?")
                        SuperappUtils.superappApi
                        .setCredentials(null)
                        bridge.sendEventError(JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN, error)
                    } else {
                        val errorHandler = AuthExceptionHandler(activity) { }
                        val handleError =
                            if (error is AuthException.DeactivatedUserException) {
                                // A deactivated-user error is rebuilt with this delegate's
                                // credentials while keeping its userData. Every other error passes
                                // through unchanged.
                                AuthException.DeactivatedUserException(error.userData, credentials)
                            } else error
                        // This uses the same authModel fallback as authenticate, so a failing
                        // AuthLib still yields default meta info.
                        val config = try {
                            AuthLib.authModel()
                        } catch (e: Throwable) {
                            null
                        }
                        val metaInfo = config?.signUpDataHolder?.authMetaInfo ?: VkAuthMetaInfo.DEFAULT
                        // A false result means the handler did not take the error, so the failure
                        // is reported to the web page. Otherwise the handler has answered it
                        // (a ban refused, a cancel denied); it signs no one in itself.
                        if (!errorHandler.handle(
                                handleError,
                                metaInfo,
                                AuthErrorCallback(this),
                                JsAuthByExchangeDeniedReference(this),
                                errorHandler.callback
                            )
                        ) {
                            SuperappUtils.superappApi
                            .setCredentials(null)
                            bridge.sendEventError(JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN, handleError)
                        }
                    }
                }
            )
        // Ties the subscription to the presenter's view, which can be null at this point.
        RxUtils.bindToView(bridge.presenter?.view, observer)
    }
}
