/*
 * Adapts a lambda into a LiveData Observer for non-null state values, forwarding each one
 * unchanged.
 */
package games.my.cloud.feature_library

import androidx.lifecycle.Observer

class LibraryStateObserver<T: Any>(private val callback: (T) -> Unit): Observer<T> {
    override fun onChanged(it: T) {
        callback(it)
    }
}
