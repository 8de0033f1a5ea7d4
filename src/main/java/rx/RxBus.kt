package rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** App-wide event bus: [post] hands an event to every subscriber of [events]. */
class RxBus private constructor() {
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun events(): Observable<Any> = subject

    fun post(event: Any) = subject.onNext(event)

    companion object {
        @JvmStatic
        val instance = RxBus()
    }
}
