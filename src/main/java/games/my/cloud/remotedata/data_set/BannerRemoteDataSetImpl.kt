/*
 * Forwards both discount requests straight to ApiClient with the given token and returns their
 * results, including null, unchanged.
 */
package games.my.cloud.remotedata.data_set

import games.my.cloud.remotedata.dto.BannerResponse
import games.my.cloud.remotedata.dto.DiscountResponse
import remote.ApiClient

class BannerRemoteDataSetImpl(private val apiClient: ApiClient) : BannerRemoteDataSet {

    override suspend fun getDiscountDetails(token: String): DiscountResponse? = apiClient.getDiscountDetails(token)

    override suspend fun getDiscountBanner(token: String): BannerResponse? = apiClient.getDiscountBanner(token)
}
