package navigation

import android.content.Context

/** Opens the auth library's screens from [context] (a screen of the flow, or the app). */
class AuthRouter(val context: Context) : BaseRouter

/** The password check's router: the same router, under the name the check's listeners cast to. */
typealias DefaultPasswordCheckRouter = AuthRouter
