/*
 * Wraps a function as a lifecycle Observer, calling it with each changed value.
 */
package games.my.cloud.feature_onboarding

import androidx.lifecycle.Observer

class FunctionObserver<T>(val function : (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        function.invoke(t)
    }

}
