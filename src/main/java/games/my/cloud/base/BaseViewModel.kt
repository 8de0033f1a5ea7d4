package games.my.cloud.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * View model of one screen. It tells the screen what happened through [events], which the base
 * fragments observe with [getEvents]; work runs in [launch], whose failures go to [errorHandler].
 */
abstract class BaseViewModel<E> : ViewModel() {

    /** Each event reaches the screen once: a view observing again later (back, rotation) does not get it again. */
    @JvmField
    val events: MutableLiveData<E> = object : MutableLiveData<E>() {
        private var pending = false

        override fun observe(owner: LifecycleOwner, observer: Observer<in E>) =
            super.observe(owner) { if (pending) { pending = false; observer.onChanged(it) } }

        override fun setValue(value: E?) {
            pending = true
            super.setValue(value)
        }
    }

    fun getEvents(): LiveData<E> = events

    /**
     * Receives every failure of a block started with [launch], on the main thread.
     */
    abstract val errorHandler: (Throwable) -> Unit

    /**
     * Starts the last block given to [launch] again: the error banner's Retry runs it. A view
     * model clears it once the work it retries is done.
     */
    var retryAction: (() -> Unit)? = null

    fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        retryAction = { launch(block) }
        return viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> errorHandler(throwable) }, block = block)
    }

    fun sendEvent(event: E) {
        events.value = event
    }
}
