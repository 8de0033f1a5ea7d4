package k1

import games.my.mrgs.MRGSError
import games.my.mrgs.authentication.mygames.internal.MyGamesImpl

/** Posted on the UI thread; kind 5 hands the web log-in's error to the caller's callback. */
class ResultEnvelope(private val kind: Int, private val target: Any, private val error: Any) : Runnable {
    override fun run() {
        if (kind == 5) {
            (target as MyGamesImpl.LoginCallbackAdapter).callback.onError(error as MRGSError)
        }
    }
}
