/*
 * Implements the account calls by forwarding each one to ApiClient with the same arguments and
 * returning its result unchanged; no mapping, caching or retry happens here, so any exception
 * ApiClient throws reaches the caller as it is.
 */
package games.my.cloud.remotedata.data_set

import games.my.cloud.remotedata.dto.SessionQualityResponse
import games.my.cloud.remotedata.dto.UserInfoResponse
import games.my.cloud.remotedata.dto.UserPlanResponse
import games.my.cloud.remotedata.dto.UserStateResponse
import remote.ApiClient

class UserRemoteDataSetImpl(private val apiClient: ApiClient) : UserRemoteDataSet {

    override suspend fun getUserInfo(token: String): UserInfoResponse = apiClient.getUserInfo(token)

    override suspend fun getUserState(token: String): UserStateResponse = apiClient.getUserState(token)

    override suspend fun getUserPlans(token: String): List<UserPlanResponse> = apiClient.getUserPlans(token)

    override suspend fun register(token: String, newsletter: Boolean) = apiClient.register(token, newsletter)

    override suspend fun getLastSessionQuality(token: String): SessionQualityResponse =
        apiClient.getLastSessionQuality(token)
}
