package app.navigation

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Observers kept while their lifecycle is at least a given state; [onObserversChanged] runs after
 * each change (LifecycleEventHandler kind 0, which nothing creates).
 */
class ObserverRegistry(val onObserversChanged: Runnable) {
    val observers = CopyOnWriteArrayList<LifecycleObserverEntry>()

    fun removeObserver(observer: LifecycleObserverEntry) {
        observers.remove(observer)
        onObserversChanged.run()
    }
}

/** One observer of an [ObserverRegistry]. */
interface LifecycleObserverEntry
