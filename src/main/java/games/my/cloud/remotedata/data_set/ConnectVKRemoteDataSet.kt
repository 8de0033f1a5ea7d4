package games.my.cloud.remotedata.data_set

import games.my.cloud.remotedata.dto.VkConnectResponse

/**
 * Connects a VK account to the cloud account: a VK silent token (with its uuid) in, a VK access
 * token and user id out.
 */
interface ConnectVKRemoteDataSet {
    suspend fun connectVk(token: String, silentToken: String, uuid: String): VkConnectResponse
}
