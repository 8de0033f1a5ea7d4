package app.core

import browserview.BrowserView
import io.reactivex.rxjava3.disposables.Disposable

object RxUtils {
    /** Ends [disposable] with [view]'s screen; without a view it runs to its end. */
    @JvmStatic
    fun bindToView(view: BrowserView?, disposable: Disposable) {
        view?.disposables?.add(disposable)
    }
}
