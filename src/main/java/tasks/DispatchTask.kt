package tasks

import games.my.mrgs.MRGSError
import games.my.mrgs.MRGSUsers
import games.my.mrgs.support.internal.MyGamesSupportImpl
import games.my.mrgs.support.internal.UnreadMessagesCallback
import games.my.mrgs.utils.optional.BiConsumer

/** Support work run on the background thread; kind 2 asks the support server for the current user's unread tickets. */
class DispatchTask(private val kind: Int, private val support: MyGamesSupportImpl, private val callback: BiConsumer<Int, MRGSError>) : Runnable {
    override fun run() {
        if (kind == 2) {
            val userId = MRGSUsers.getInstance().currentUserId
            support.ticketsApi.getUnreadMessages(userId, UnreadMessagesCallback(support, userId, callback))
        }
    }
}
