package com.vk.superapp.core.extensions

import android.content.Context
import com.vk.superapp.core.ui.SuperappBottomSheet
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/** This call with the progress sheet [dialogProvider] gives for [context] shown from its subscription to its end. */
fun <T> Observable<T>.wrapObservableProgress(context: Context, dialogProvider: (Context) -> SuperappBottomSheet): Observable<T> {
    val progress = dialogProvider(context)
    return doOnSubscribe { progress.show() }.doFinally { progress.dismiss() }
}

fun <T> Single<T>.wrapSingleProgress(context: Context, dialogProvider: (Context) -> SuperappBottomSheet): Single<T> {
    val progress = dialogProvider(context)
    return doOnSubscribe { progress.show() }.doFinally { progress.dismiss() }
}
