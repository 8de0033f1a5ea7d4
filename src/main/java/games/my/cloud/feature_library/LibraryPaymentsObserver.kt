/*
 * A LiveData Observer tagged with a screen code; each value goes to the callback, since both
 * branches of the when call it.
 */
package games.my.cloud.feature_library

import androidx.lifecycle.Observer

class LibraryPaymentsObserver<T: Any>(private val message: Int, private val callback: (T) -> Unit): Observer<T> {
    override fun onChanged(it: T) {
        // 0: library screen, otherwise the payments settings screen
        when(message) {
            0 -> callback(it)
            else -> callback(it)
        }
    }
}
