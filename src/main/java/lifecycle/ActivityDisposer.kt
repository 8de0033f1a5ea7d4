/*
 * Hooks a lambda to an activity's lifecycle events.
 */
package lifecycle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** Runs a clean-up when an activity is destroyed. */
object ActivityDisposer {
    fun attach(activity: FragmentActivity, dispose: () -> Unit) {
        // The observer stays for good; attached to an already destroyed activity it gets no
        // events, so dispose never runs.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dispose()
        })
    }
}
