package androidx.activity

import games.my.mrgs.MRGSError
import games.my.mrgs.utils.optional.BiConsumer

/** Posted on the UI thread; kind 4 tells an unread-tickets check that the support module was not initialised. */
class l_2(private val callback: BiConsumer<Int?, MRGSError>, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) {
            callback.accept(null, MRGSError("games.my.mrgs.support", -1, "MRGSMyGamesSupport wasn't initialized."))
        }
    }
}
