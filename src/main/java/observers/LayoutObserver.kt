package observers

/** Watches a height that changes with the layout (the keyboard's). */
object LayoutObserver {
    interface Listener {
        /** The height is [value] now. */
        fun onChanged(value: Int)

        /** The height is gone. */
        fun onCleared()
    }
}
