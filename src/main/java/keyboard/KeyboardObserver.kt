package keyboard

import observers.LayoutObserver
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The soft keyboard's height as the window's layout tells it ([onHeightChanged]); each listener
 * hears when it shows (its height) and when it hides.
 */
object KeyboardObserver {

    private val listeners = CopyOnWriteArraySet<LayoutObserver.Listener>()

    /** A height below this is not a keyboard (a bar of the system). */
    var minKeyboardHeight = 100

    var keyboardHeight = 0
        private set

    fun addListener(listener: LayoutObserver.Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: LayoutObserver.Listener) {
        listeners.remove(listener)
    }

    /** The part of the window the keyboard covers is [height] now. */
    fun onHeightChanged(height: Int) {
        keyboardHeight = height
        listeners.forEach { if (height > minKeyboardHeight) it.onChanged(height) else it.onCleared() }
    }
}
