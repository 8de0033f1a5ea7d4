/*
 * Wraps an Observable: doOnEvents stacks side-effect callbacks into a new wrapper, and subscribe
 * moves delivery to the Android main thread, with no action on completion.
 */
package streams

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver

/** A VK API call's answer, delivered on the main thread. */
class ApiStream<T : Any>(private val source: Observable<T>) {

    /**
     * The hooks sit upstream of observeOn, so they run on the source's thread, and
     * onAfterTerminate fires after either onError or onComplete.
     */
    fun doOnEvents(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action, onAfterTerminate: Action) =
        ApiStream(source.doOnNext(onNext).doOnError(onError).doOnComplete(onComplete).doAfterTerminate(onAfterTerminate))

    fun subscribe(onNext: Consumer<in T>, onError: Consumer<in Throwable>): LambdaObserver<T> =
        source.observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(LambdaObserver(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer()))
}
