/*
 * Keeps one binding to a service and runs calls against its interface. connect binds once and
 * moves the state from DISCONNECTED to CONNECTING; the connection callback stores the interface
 * and sets CONNECTED, and a lost service clears it and goes back to CONNECTING. Each execute
 * variant connects if needed, waits for CONNECTED and hands the stored interface to the caller's
 * block; the Result variants wrap failures, and executeBlocking rethrows them.
 */
package ru.evlatix.common.binderhelper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import ru.evlatix.common.binderhelper.entities.BinderException
import ru.evlatix.common.binderhelper.entities.BinderState

/**
 * Binds the service that [intent] names and hands its interface ([asInterface] of the binder) to
 * the calls. Calls wait up to [connectTimeoutMillis] for the binding.
 */
internal class BinderHelperImpl<BinderInterface : IInterface>(
    private val context: Context,
    private val intent: Intent,
    private val asInterface: (IBinder) -> BinderInterface,
    private val connectTimeoutMillis: Long = 10_000L,
) : BinderHelper<BinderInterface> {

    /**
     * Starts DISCONNECTED; connect and disconnect change it under the instance lock, the
     * connection callbacks without it.
     */
    private val mutableState = MutableStateFlow(BinderState.DISCONNECTED)
    override val state: StateFlow<BinderState> = mutableState

    /**
     * Volatile, so an interface set on the callback thread is seen by calls on other threads.
     */
    @Volatile
    private var binder: BinderInterface? = null

    override val isConnected: Boolean get() = mutableState.value == BinderState.CONNECTED

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            binder = asInterface(service)
            mutableState.value = BinderState.CONNECTED
        }

        // The system binds the service again when it restarts.
        override fun onServiceDisconnected(name: ComponentName?) {
            binder = null
            mutableState.value = BinderState.CONNECTING
        }
    }

    @Synchronized
    override fun connect(): Boolean {
        // A connect while already connecting or connected binds nothing more and reports success.
        if (mutableState.value != BinderState.DISCONNECTED) return true
        mutableState.value = BinderState.CONNECTING
        val bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        // A failed bind is undone by disconnect, which unbinds and resets the state to
        // DISCONNECTED.
        if (!bound) disconnect()
        return bound
    }

    @Synchronized
    override fun disconnect() {
        if (mutableState.value == BinderState.DISCONNECTED) return
        context.unbindService(connection)
        binder = null
        mutableState.value = BinderState.DISCONNECTED
    }

    private suspend fun awaitBinder(): BinderInterface? {
        if (!connect()) return null
        // A timeout is not an error here: binder is then still null, and the caller gets null.
        withTimeoutOrNull(connectTimeoutMillis) { mutableState.first { it == BinderState.CONNECTED } }
        return binder
    }

    override suspend fun <T> suspendExecute(block: suspend (binder: BinderInterface) -> T): T? =
        awaitBinder()?.let { block(it) }

    override suspend fun <T> execute(method: (binder: BinderInterface) -> T): T? = suspendExecute { method(it) }

    /**
     * A null binder becomes ConnectionNotEstablished, and runCatching also turns any exception
     * from the block into a failed Result.
     */
    override suspend fun <T> suspendExecuteWithResult(block: suspend (binder: BinderInterface) -> T): Result<T> =
        runCatching { block(awaitBinder() ?: throw BinderException.ConnectionNotEstablished()) }

    override suspend fun <T> executeWithResult(method: (binder: BinderInterface) -> T): Result<T> =
        suspendExecuteWithResult { method(it) }

    override fun <T> executeBlocking(method: (binder: BinderInterface) -> T): T =
        runBlocking { executeWithResult(method).getOrThrow() }
}
