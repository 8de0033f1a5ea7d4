/*
 * Declares the account calls made with the user's cloud token; every member here takes a non-null
 * token, unlike the broadcast call, which accepts null.
 */
package games.my.cloud.remotedata.data_set

import games.my.cloud.remotedata.dto.SessionQualityResponse
import games.my.cloud.remotedata.dto.UserInfoResponse
import games.my.cloud.remotedata.dto.UserPlanResponse
import games.my.cloud.remotedata.dto.UserStateResponse

/**
 * The user's account as the server knows it.
 */
interface UserRemoteDataSet {
    suspend fun getUserInfo(token: String): UserInfoResponse
    suspend fun getUserState(token: String): UserStateResponse
    suspend fun getUserPlans(token: String): List<UserPlanResponse>
    /**
     * Sends the newsletter choice along with the registration; no answer body comes back.
     */
    suspend fun register(token: String, newsletter: Boolean)
    suspend fun getLastSessionQuality(token: String): SessionQualityResponse
}
