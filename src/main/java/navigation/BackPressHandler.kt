package navigation

/** A screen that handles the back press itself. */
interface BackPressHandler {
    /** True when the press was handled here. */
    fun handleBackPressed(): Boolean
}
