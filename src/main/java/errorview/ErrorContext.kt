package errorview

/** What a call's failures mean to the screen that made it: [handle] takes those it knows. */
interface ErrorContext {
    fun handle(error: Throwable): Boolean
}
