package codecheck

import id.ErrorScreen

/** The check of a code the user typed: its failure goes to a [Listener]. */
class CodeCheck {
    interface Listener {
        fun onError(error: ErrorScreen.ErrorInfo)
    }
}
