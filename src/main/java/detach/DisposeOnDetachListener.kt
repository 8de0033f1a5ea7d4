package detach

import android.view.View
import io.reactivex.rxjava3.disposables.Disposable

/** Disposes [disposable] once [view] leaves its window, and stops listening. */
class DisposeOnDetachListener(private val view: View, private val disposable: Disposable) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        disposable.dispose()
        view.removeOnAttachStateChangeListener(this)
    }
}
