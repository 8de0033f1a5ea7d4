package id

/** A failure's screen, as the handlers of a call's errors get it. */
object ErrorScreen {
    /** [error] asks the user to do something (e.g. log in again). */
    class Event(val error: Throwable)
}
