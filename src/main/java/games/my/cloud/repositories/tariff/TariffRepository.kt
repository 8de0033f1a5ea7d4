package games.my.cloud.repositories.tariff

import games.my.cloud.localdata.db.entity.TariffEntity
import games.my.cloud.remotedata.dto.PromocodeResponse

/**
 * The tariffs (plans) the user holds, kept on the device between loads. A logged-out user holds
 * none.
 */
interface TariffRepository {

    /** Whether the kept tariffs were loaded for the current log-in. */
    fun isLoaded(): Boolean

    /** Loads the user's tariffs from the service and keeps them. */
    suspend fun load()

    /** Loads the tariffs again; until that succeeds they count as not loaded. */
    suspend fun refresh()

    /** The kept tariffs, as last loaded. */
    suspend fun getTariffs(): List<TariffEntity>

    /** Activates a promo code for the user; the answer tells what it credited or why not. */
    suspend fun activatePromocode(code: String): PromocodeResponse
}
