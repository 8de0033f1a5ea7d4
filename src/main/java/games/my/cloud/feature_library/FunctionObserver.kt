/*
 * Adapts a lambda into a LiveData Observer whose type may be nullable, so null values reach the
 * handler too.
 */
package games.my.cloud.feature_library

import androidx.lifecycle.Observer

class FunctionObserver<T : Any?>(private val handler: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = handler(value)
}
