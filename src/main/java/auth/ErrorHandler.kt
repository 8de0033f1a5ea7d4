package auth

import password.AskPasswordCallback

/** The SAT authenticator's auth errors: an account that needs its password goes to [askPasswordCallback]. */
class ErrorHandler(val askPasswordCallback: AskPasswordCallback)
