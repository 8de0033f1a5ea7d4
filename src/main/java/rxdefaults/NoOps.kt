/*
 * Supplies shared RxJava Consumer and Action instances that ignore their input, for streams that
 * need a callback but no effect.
 */
package rxdefaults

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/** Stream hooks that do nothing. */
object NoOps {
    class NoOpConsumer : Consumer<Any?> {
        override fun accept(value: Any?) = Unit
    }

    class NoOpAction : Action {
        override fun run() = Unit
    }

    @JvmField
    val CONSUMER = NoOpConsumer()

    @JvmField
    val ACTION = NoOpAction()
}
