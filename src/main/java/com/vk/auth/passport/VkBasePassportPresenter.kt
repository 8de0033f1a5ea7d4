/*
 * Loads the user's passport profile and shows it in the view, either from the model's cache or
 * through a fresh request. loadPassport chooses between cache and network, onSuccess binds avatar,
 * name, phone and email, and onError shows the error state. A network failure starts a watcher
 * that retries after connectivity returns. passportData, pendingRetry and the two disposables are
 * shared across these calls, and onLoadFailed disposes all subscriptions. The code casts model to
 * PassportPresenterBase and view to VkBasePassportView, so both must have those types.
 */
package com.vk.auth.passport

import android.view.View
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.core.extensions.isActive
import com.vk.core.utils.newtork.NetworkManager
import com.vk.core.utils.newtork.NetworkStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException
import java.util.concurrent.TimeUnit
import utils.AvatarImageParams

open class VkBasePassportPresenter(open val view: PassportErrorView, router: VkPassportRouter?) : PassportResultView {

    open val router: PassportCallback? = router

    override val commonErrorDelegate by lazy { view.createErrorViewDelegate() }

    var continueCheck: (() -> Boolean)? = null
    var validatorPrimary: ((isSvcOrLk: Boolean) -> Boolean)? = null
    var validatorSecondary: ((isSvcOrLk: Boolean) -> Boolean)? = null

    /**
     * loadPassport casts this to PassportPresenterBase and its dataProvider to
     * PassportProfileLoader, so a replacement must satisfy both.
     */
    var model: PassportModelContract = PassportPresenterBase(PassportProfileLoader())

    protected var passportData: Passport? = null
    /**
     * Set on error and cleared on success; the network watcher retries only while this is true.
     */
    private var pendingRetry: Boolean = false

    /**
     * Network-status subscription that drives retries; at most one is kept alive.
     */
    private var loadObserver: Disposable? = null
    private var loadDisposable: Disposable? = null

    protected var dataObserver: Disposable? = null

    /**
     * With sat false and a cached passport, onSuccess runs at once with the cache and nothing is
     * requested. With no cache while a load is still running, nothing happens, because that load
     * will deliver. With sat true, a new request always starts.
     */
    fun loadPassport(sat: Boolean, skipCache: Boolean) {
        val baseModel = model as PassportPresenterBase
        val cachedData = baseModel.passportData
        // Reload when forced, or when nothing is cached and no load is running.
        val reload = sat || (cachedData == null && !loadDisposable.isActive())
        if (reload) {
            // Disposing the previous load keeps a stale result from overwriting the new one.
            loadDisposable?.dispose()
            // A fresh profile is mapped to a Passport and saved in the model, so later calls
            // without sat can serve it from the cache.
            var single: Single<Passport> = if (!reload && baseModel.passportData != null) {
                Single.just(baseModel.passportData!!)
            } else {
                (baseModel.dataProvider as PassportProfileLoader).loadProfile()
                    .map { baseModel.toPassportData(it) }
                    .map { baseModel.savePassportData(it) }
            }
            // On subscribe, the presenter's data is cleared and the view shows only its first
            // state group, which neither success nor error uses.
            if (skipCache) {
                single = single.doOnSubscribe {
                    passportData = null
                    (view as VkBasePassportView).setStateVisibility(View.VISIBLE, View.GONE, View.GONE)
                }
            }
            // Results go to onSuccess and failures to onError.
            loadDisposable = single.subscribeWithCommonErrors(::onSuccess, ::onError, null)
        } else if (cachedData != null) {
            onSuccess(cachedData)
        }
    }

    /**
     * Casts router to VkPassportRouter and passes the optional continue check to it.
     */
    override fun onLoadStarted() {
        (router as VkPassportRouter).showContinue(continueCheck)
    }

    /**
     * Expects a Passport.OldPassport and a VkBasePassportView; any other type throws
     * ClassCastException.
     */
    fun onSuccess(data: Passport) {
        passportData = data
        val passportView = view as VkBasePassportView
        passportView.setStateVisibility(View.GONE, View.VISIBLE, View.GONE)
        val binder = passportView.passportDelegate.binder
        val profile = (data as Passport.OldPassport).profile
        val avatarParams = AvatarImageParams.create(binder.view.context, 6)
        binder.avatarController.load(profile.avatarUrl, avatarParams)

        var title = if (!profile.fullName.isNullOrBlank()) profile.fullName else null
        val phone = profile.phone
        // Masked phone digits become middle dots; for example, "+7 *** 12" becomes "+7 ··· 12".
        var subtitle = if (!phone.isNullOrBlank()) phone.replace('*', '\u00b7') else null
        val profileEmail = profile.email
        val email = if (profileEmail.isNullOrBlank()) null else profileEmail

        // Shift the remaining values up so that the title is filled first.
        when {
            title != null -> if (subtitle == null) subtitle = email
            subtitle == null -> title = email
            else -> {
                title = subtitle
                subtitle = email
            }
        }
        binder.titleTextView.text = title
        binder.noticeTextView.text = subtitle

        // Success ends any pending retry and stops the network watcher.
        pendingRetry = false
        loadObserver?.dispose()
        loadObserver = null
    }

    private fun onError(error: CommonApiError) {
        passportData = null
        val throwable = error.throwable
        (view as VkBasePassportView).setStateVisibility(View.INVISIBLE, View.GONE, View.VISIBLE)
        pendingRetry = true
        // An IOException or an API execution error with code -1 counts as a network failure.
        if (throwable is IOException || throwable is VKApiExecutionException && throwable.code == -1) {
            // Network failure: retry once the connection is back.
            if (!loadObserver.isActive()) {
                loadObserver = NetworkManager.emitterStatus
                    .hide()
                    .filter { it is NetworkStatus.Available }
                    .map { it as NetworkStatus.Available }
                    .debounce(2L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Does nothing if a success already cleared the flag or a load is already
                        // in flight.
                        if (pendingRetry && !loadDisposable.isActive()) {
                            loadPassport(true, true)
                        }
                    }
            }
        } else {
            // Other errors are reported through the error itself and get no automatic retry.
            error.show()
        }
    }

    /**
     * Stops the load, the data observer and the network watcher; pendingRetry is left as it is.
     */
    override fun onLoadFailed() {
        loadDisposable?.dispose()
        dataObserver?.dispose()
        loadObserver?.dispose()
    }
}
