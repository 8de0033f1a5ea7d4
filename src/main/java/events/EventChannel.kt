package events

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** A stream of events: each one [publish]ed goes to those who [observe] at that time. */
class EventChannel<T : Any> {
    private val subject = PublishSubject.create<T>()

    fun publish(event: T) = subject.onNext(event)

    fun observe(): Observable<T> = subject
}
