/*
 * Hands the token, silent token and uuid unchanged to ApiClient.connectVk and returns its answer
 * without checks or caching.
 */
package games.my.cloud.remotedata.data_set

import games.my.cloud.remotedata.dto.VkConnectResponse
import remote.ApiClient

class ConnectVKRemoteDataSetImpl(private val apiClient: ApiClient) : ConnectVKRemoteDataSet {

    override suspend fun connectVk(token: String, silentToken: String, uuid: String): VkConnectResponse =
        apiClient.connectVk(token, silentToken, uuid)
}
