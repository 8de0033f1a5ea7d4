package com.vk.auth.commonerror

import com.vk.auth.commonerror.error.common.CommonApiError
import errorview.ErrorContext
import errorview.ErrorViewDelegate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Subscribes a screen's calls: a failure goes first to the call's [ErrorContext], then to onError
 * as a [CommonApiError], which [commonErrorDelegate] shows unless onError handled it.
 */
interface CommonErrorHandler {

    val commonErrorDelegate: ErrorViewDelegate

    fun <T : Any> Observable<T>.subscribeWithCommonErrors(
        onNext: (T) -> Unit,
        onError: (CommonApiError) -> Unit = {},
        errorContext: ErrorContext? = null,
    ): Disposable = subscribe({ onNext(it) }) { error ->
        if (errorContext?.handle(error) != true) CommonApiError(error, commonErrorDelegate).also(onError).show()
    }

    fun <T : Any> Single<T>.subscribeWithCommonErrors(
        onNext: (T) -> Unit,
        onError: (CommonApiError) -> Unit = {},
        errorContext: ErrorContext? = null,
    ): Disposable = toObservable().subscribeWithCommonErrors(onNext, onError, errorContext)
}
