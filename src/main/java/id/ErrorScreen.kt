package id

import failures.ApiFailure

/** What an error screen shows: the failure, its text, and the login it concerns. */
object ErrorScreen {
    /** [error] asks the user to do something (e.g. log in again). */
    class Event(val error: Throwable)

    class AlertArgs(val failure: ApiFailure, val text: String?, val login: String)

    class FullscreenArgs(val failure: ApiFailure, val text: String?, val login: String)

    /** A check failed with [error]. */
    class ErrorInfo(val error: Throwable)

    class InputArgs(val text: String?, val failure: ApiFailure)
}
