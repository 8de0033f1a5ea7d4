/*
 * Observes lifecycle events in one of two modes chosen by kind, and reads its three untyped
 * constructor values as different types in each mode. With kind 0 it adds an entry to an
 * ObserverRegistry's list, or removes it, as the owner's state crosses a limit. With any other
 * kind it hands a value left in a back-stack entry's saved state to a callback. A value of the
 * wrong type for the chosen mode fails with ClassCastException when an event arrives.
 */
package app.navigation

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import java.util.concurrent.CopyOnWriteArrayList

class LifecycleEventHandler(
    val currentValue:
        Any?,
    val arg: Any?,
    val callback: Any?,
    val kind:
        Int
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
        when (kind) {
            // With maxState STARTED, upTo gives ON_START, which adds the entry and runs the change
            // callback, and downFrom gives ON_STOP, which removes it again. Other events are
            // ignored.
            0 -> {
                val registry = currentValue as ObserverRegistry
                val maxState: androidx.lifecycle.Lifecycle.State = arg as androidx.lifecycle.Lifecycle.State
                val observer = callback as LifecycleObserverEntry
                val eventFor: androidx.lifecycle.Lifecycle.Event? = androidx.lifecycle.Lifecycle.Event.upTo(maxState)
                val onObserversChanged: Runnable = registry.onObserversChanged
                val observers: CopyOnWriteArrayList<LifecycleObserverEntry> = registry.observers
                if (event == eventFor) {
                    observers.add(observer)
                    onObserversChanged.run()
                } else {
                    if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                        // On ON_DESTROY the entry is handed to the registry's own removal instead
                        // of being removed from the list here.
                        registry.removeObserver(observer)
                    } else {
                        val downEvent: androidx.lifecycle.Lifecycle.Event? = androidx.lifecycle.Lifecycle.Event.downFrom(maxState)
                        if (event == downEvent) {
                            observers.remove(observer)
                            onObserversChanged.run()
                        }
                    }
                }
                return
            }
            else -> {
                // Here the three values are read as the back-stack entry, the saved-state key and
                // the callback that receives the value.
                val backStackEntry = currentValue as androidx.navigation.NavBackStackEntry
                val key = arg as String
                val function = callback as Function1<Any, Unit>
                // The value is taken out of the handle when read, so it is delivered on one
                // ON_RESUME only.
                if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
                    if (backStackEntry.savedStateHandle.contains(key)) {
                        val handle = backStackEntry.savedStateHandle
                        // A key stored with a null value is still removed from the handle, but the
                        // callback is not called.
                        val result = handle.remove<Any>(key)
                        if (result != null) {
                            function.invoke(result)
                        }
                    }
                }
            }
        }
    }
}
