package com.vk.auth.base

import android.content.Context
import android.widget.ImageView
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthRouter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.SignUpData
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthLib
import com.vk.superapp.api.states.VkAuthState
import errors.CommonError
import games.my.cloud.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The logic of one auth screen: it holds the [view] while the screen shows it, the sign-up data
 * the flow gathers, the [authRouter] that opens the next screen, and the calls it makes, which end
 * with the screen.
 */
abstract class BaseAuthPresenter<V> : BaseAuthPresenter2<V> {

    var view: V? = null
        private set

    val appContext: Context = VkClientAuthLib.getAppContext()

    val statSender: AuthStatSender = AuthStatSender.Companion.Empty

    /** What the flow gathered so far (the router's, shared by the flow's screens). */
    val signUpData: SignUpData get() = authRouter.signUpData

    /** Where the flow goes next: the screen host. */
    lateinit var authRouter: AuthRouter

    val authModel get() = com.vk.auth.internal.AuthLibBridge.getAuthModel()

    /** The accounts this device signed in with. */
    val accountsInfo get() = authModel

    /** A sign-up from this screen. */
    val signUpStrategy get() = com.vk.auth.main.SignUpStrategy(appContext, authRouter, signUpData)

    private val disposables = CompositeDisposable()

    /** The screen statistics name this screen under. */
    open val screen: AuthStatSender.Screen get() = AuthStatSender.Screen.UNKNOWN

    override fun attachView(view: V) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun onDestroy() = disposables.clear()

    fun disposeOnDestroy(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** [observable] with the screen in its loading state while it runs; its results come on the main thread. */
    fun <T : Any> withProgress(observable: Observable<T>, blockUi: Boolean = true): Observable<T> =
        observable.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe { loading(true) }.doFinally { loading(false) }

    private fun loading(loading: Boolean) {
        (view as? AuthView)?.onLoadingStateChanged(loading)
    }

    /**
     * Subscribes to [observable]: each value goes to [onNext]; a failure goes to [errorHandlers] first,
     * else to [onError] as a [CommonError] (shown unless handled).
     */
    fun <T : Any> subscribeWithCommonError(
        observable: Observable<T>,
        onNext: (T) -> Unit,
        onError: (CommonError) -> Unit,
        errorHandlers: errors.ErrorHandlers? = null,
    ): Disposable = observable.subscribe(onNext) { error ->
        if (errorHandlers?.handle(error) == true) return@subscribe
        val commonError = CommonError(error)
        onError(commonError)
        if (!commonError.handled) showError(error)
    }

    /** Signs in with [authState]; the screens close once the sign-in is handed to the app. */
    fun authorize(authState: VkAuthState, metaInfo: VkAuthMetaInfo, onError: (Throwable) -> Unit = ::showError) {
        disposeOnDestroy(
            withProgress(AuthHelper.authorize(appContext, authState, metaInfo))
                .subscribe({ result -> AuthLib.notifyCallbacks { it.onAuth(result) }; onAuthDone(result) }, onError)
        )
    }

    /** A sign-in this screen made ended in [authResult]. */
    open fun onAuthDone(authResult: AuthResult) = Unit

    open fun showError(error: Throwable) {
        (view as? AuthView)?.showError(error)
    }

    /** Shows the VK logo in [logoView]. */
    fun bindLogo(logoView: ImageView) = logoView.setImageResource(R.drawable.vk_auth_logo)
}
