package reactive

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Running requests of one owner, disposed of together. */
class DisposableSet(private val all: CompositeDisposable = CompositeDisposable()) : Disposable by all {
    fun add(disposable: Disposable) = all.add(disposable)
}
