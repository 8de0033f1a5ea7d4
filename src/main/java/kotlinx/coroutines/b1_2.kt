/*
 * Runs a handler at most once: the call that switches _invoked from 0 to 1 through the atomic
 * updater invokes it, and later calls through N or invoke do nothing.
 */
package kotlinx.coroutines

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class b1_2(handler: (Throwable?) -> Unit) : e1_2() {
    @Volatile
    private var _invoked = 0

    companion object {
        @JvmField
        val f: AtomicIntegerFieldUpdater<b1_2> = AtomicIntegerFieldUpdater.newUpdater(b1_2::class.java, "_invoked")
    }

    @JvmField
    val e: (Throwable?) -> Unit =
        handler

    override fun N(cause: Throwable?) {
        if (f.compareAndSet(this, 0, 1)) {
            e.invoke(cause)
        }
    }

    override fun invoke(cause: Throwable?) {
        N(cause)
    }
}
