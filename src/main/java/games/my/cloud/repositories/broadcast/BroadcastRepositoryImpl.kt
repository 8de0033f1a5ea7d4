/*
 * Fetches the broadcasts with the token, which is null while logged out. It drops the ones without
 * an id and hides the ids closed earlier, which are kept in memory only.
 */
package games.my.cloud.repositories.broadcast

import games.my.cloud.remotedata.data_set.BroadcastRemoteDataSet
import games.my.cloud.repositories.auth.AuthRepository
import java.util.Collections

class BroadcastRepositoryImpl(
    private val broadcastRemoteDataSet: BroadcastRemoteDataSet,
    private val authRepository: AuthRepository
) : BroadcastRepository {

    private val closedIds: MutableSet<Long> = Collections.synchronizedSet(mutableSetOf())

    override suspend fun getBroadcasts(): List<Broadcast> =
        broadcastRemoteDataSet.getBroadcasts(authRepository.getToken())
            .mapNotNull { broadcast ->
                broadcast.id?.let { Broadcast(it, broadcast.message.orEmpty(), broadcast.refillCard == true) }
            }
            .filter { it.id !in closedIds }

    override fun removeBroadcast(id: Long) {
        closedIds.add(id)
    }
}
