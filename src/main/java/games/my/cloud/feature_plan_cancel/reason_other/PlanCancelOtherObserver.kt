package games.my.cloud.feature_plan_cancel.reason_other

import androidx.lifecycle.Observer

/**
 * Wraps a lambda as a LiveData Observer; values reach the callback unchanged.
 */
internal class PlanCancelOtherObserver<T>(
    private val index: Int,
    private val callback: (T) -> Unit
) : Observer<T> {

    // The index only tells apart the screens sharing this observer; each one forwards the value.
    override fun onChanged(t: T) {
        when (index) {
            0 -> callback.invoke(t)
            else -> callback.invoke(t)
        }
    }
}
