package games.my.cloud.remotedata.data_set

import games.my.cloud.remotedata.dto.BroadcastResponse

/**
 * The server's messages for the library; [token] null before log-in.
 */
interface BroadcastRemoteDataSet {
    suspend fun getBroadcasts(token: String?): List<BroadcastResponse>
}
