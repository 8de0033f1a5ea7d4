/*
 * Counts nested connect/disconnect pairs on top of a BinderHelperImpl and keeps the binder bound
 * until the count has stayed at zero for a delay. connect raises the counter, cancels any pending
 * delayed release and binds only while the connected flag is false. disconnect lowers the counter
 * and, at zero, schedules the release in its own scope. The execute methods wrap each call in such
 * a pair, so overlapping calls share one binding, while state, isConnected and executeBlocking go
 * straight to the wrapped helper without counting.
 */
package ru.evlatix.common.binderhelper

import android.os.IInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger
import ru.evlatix.common.binderhelper.entities.BinderException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

@Suppress("TooManyFunctions")
internal class CachedBinderHelperImpl<BinderInterface : IInterface>(
    private val binderHelper: BinderHelperImpl<BinderInterface>,
    private val logger: Logger
) : CachedBinderHelper<BinderInterface>, BinderHelper<BinderInterface> by binderHelper {
    /**
     * For example, if a call ends with the counter at 0 and another connect comes 2000 ms later,
     * the release is cancelled, and because connected is still true the binder is not bound again.
     */
    private val disconnectDelayMillis = 3000L

    private val scope = CoroutineScope(SupervisorJob())

    /**
     * Number of connect calls not yet matched by disconnect; a negative value makes disconnect
     * throw.
     */
    private val connectionCount = AtomicInteger(0)
    /**
     * Holds the single pending delayed release; setDisconnectTask swaps it and cancels the
     * previous one.
     */
    private val disconnectJob = AtomicReference<Job?>(null)

    @Volatile
    private var connected = false

    override fun connect(): Boolean {
        val count = connectionCount.incrementAndGet()
        logger.d { "cachedConnect(), connectionCount == $count" }
        // Cancelling before taking the lock keeps an already scheduled release from unbinding the
        // connection this caller is about to use.
        setDisconnectTask(null)

        // Checked under the lock, so only one thread calls binderHelper.connect() and a pending
        // delayed disconnect cannot release the binder between the check and the return.
        synchronized(this) {
            if (!connected) {
                logger.d { "binderConnect()" }
                connected = binderHelper.connect()
                logger.d { "binder.isConnected == $connected" }
            }
            return connected
        }
    }

    override fun disconnect() {
        val count = connectionCount.decrementAndGet()
        logger.d { "cachedDisconnect(), connectionCount == $count" }

        if (count < 0) {
            throw IllegalStateException("service already disconnected, connection counter value < 0")
        }

        if (count == 0) {
            // The binder is released only after a delay, so that calls following soon after reuse the connection
            val job = scope.launch {
                delay(disconnectDelayMillis)
                if (isActive) {
                    synchronized(this@CachedBinderHelperImpl) {
                        setDisconnectTask(null)
                        // Rechecked here because a connect may have raised the counter after this
                        // release was scheduled.
                        if (connectionCount.get() == 0) {
                            logger.d { "binderDisconnect()" }
                            binderHelper.disconnect()
                            connected = false
                            logger.d { "binder.isConnected == $connected" }
                        }
                    }
                }
            }
            setDisconnectTask(job)
        }
    }

    override suspend fun <T> suspendExecute(block: suspend (binder: BinderInterface) -> T): T? {
        // A failed connect has still incremented the counter, so disconnect is called to keep it
        // balanced.
        if (!connect()) {
            disconnect()
            return null
        }
        try {
            return binderHelper.suspendExecute(block)
        } finally {
            disconnect()
        }
    }

    override suspend fun <T> execute(method: (binder: BinderInterface) -> T) = suspendExecute { binder ->
        method(binder)
    }

    override suspend fun <T> suspendExecuteWithResult(block: suspend (binder: BinderInterface) -> T): Result<T> =
        runCatching {
            if (!connect()) {
                disconnect()
                throw BinderException.ConnectionNotEstablished()
            }
            try {
                binderHelper.suspendExecuteWithResult(block).getOrThrow()
            } finally {
                disconnect()
            }
        }

    override suspend fun <T> executeWithResult(method: (binder: BinderInterface) -> T) =
        suspendExecuteWithResult { binder -> method(binder) }

    /**
     * getAndSet replaces the old job and hands it back in one atomic step, so concurrent connect
     * and disconnect calls each cancel a distinct previous job.
     */
    private fun setDisconnectTask(job: Job?) {
        disconnectJob.getAndSet(job)?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
    }
}
