package games.my.mrgs.authentication.mygames.internal

import games.my.mrgs.MRGSError

/** Posted on the UI thread: the web log-in's user request failed, so the log-in fails with its error. */
internal class UserInfoErrorRunnable(private val callback: MyGamesImpl.UserInfoCallback, private val error: MRGSError) : Runnable {
    override fun run() = callback.loginCallback.onError(error)
}
