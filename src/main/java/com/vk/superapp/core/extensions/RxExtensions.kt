package com.vk.superapp.core.extensions

import android.content.Context
import com.vk.superapp.core.ui.LoadingDialog
import io.reactivex.rxjava3.core.Observable

object RxExtensions {
    /** [observable] with a loading [dialog] over the screen of [context] from its subscription to its end. */
    @JvmStatic
    @JvmOverloads
    fun <T : Any> wrapWithProgress(observable: Observable<T>, context: Context, dialog: LoadingDialog? = null): Observable<T> {
        val progress = dialog ?: LoadingDialog(context)
        return observable.doOnSubscribe { progress.show() }.doFinally { progress.dismiss() }
    }
}
