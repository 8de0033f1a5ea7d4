package id

import failures.ApiFailure

/** What an error screen shows: the failure, its text, and the login it concerns. */
object ErrorScreen {
    class AlertArgs(val failure: ApiFailure, val text: String?, val login: String)

    class FullscreenArgs(val failure: ApiFailure, val text: String?, val login: String)

    class InputArgs(val text: String?, val failure: ApiFailure)
}
