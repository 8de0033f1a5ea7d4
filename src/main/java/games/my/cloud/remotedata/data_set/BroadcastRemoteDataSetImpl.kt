/*
 * Passes the broadcast request straight to ApiClient, with the token as given, null while logged
 * out.
 */
package games.my.cloud.remotedata.data_set

import games.my.cloud.remotedata.dto.BroadcastResponse
import remote.ApiClient

class BroadcastRemoteDataSetImpl(private val apiClient: ApiClient) : BroadcastRemoteDataSet {

    override suspend fun getBroadcasts(token: String?): List<BroadcastResponse> = apiClient.getBroadcasts(token)
}
