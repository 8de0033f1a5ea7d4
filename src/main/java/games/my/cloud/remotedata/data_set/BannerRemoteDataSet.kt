package games.my.cloud.remotedata.data_set

import games.my.cloud.remotedata.dto.BannerResponse
import games.my.cloud.remotedata.dto.DiscountResponse

/**
 * The discount offer and its library banner; both null when no discount is offered.
 */
interface BannerRemoteDataSet {
    suspend fun getDiscountDetails(token: String): DiscountResponse?
    suspend fun getDiscountBanner(token: String): BannerResponse?
}
