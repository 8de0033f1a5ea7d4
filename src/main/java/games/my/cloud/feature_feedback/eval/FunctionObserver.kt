/*
 * Adapts a plain lambda into a LiveData Observer by forwarding each changed value to it.
 */
package games.my.cloud.feature_feedback.eval

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        function(t)
    }
}
