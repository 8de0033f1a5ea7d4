/*
 * Loads the user's plans with the stored token, saves them through the DAO on the IO dispatcher,
 * then records in preferences which token they were loaded for. isLoaded compares that record with
 * the current token. refresh clears the record before loading, so a failed load leaves the tariffs
 * counting as not loaded.
 */
package games.my.cloud.repositories.tariff

import android.content.Context
import games.my.cloud.localdata.db.dao.TariffDao
import games.my.cloud.localdata.db.entity.TariffEntity
import games.my.cloud.remotedata.dto.PromocodeResponse
import games.my.cloud.repositories.auth.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.ApiClient

/**
 * Keeps the tariffs in [tariffDao] and, in the app's private preferences, the log-in they were
 * loaded for (the token, or an empty mark for a logged-out user).
 */
class TariffRepositoryImpl(
    private val authRepository: AuthRepository,
    private val apiClient: ApiClient,
    private val tariffDao: TariffDao,
    context: Context
) : TariffRepository {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * A missing token is compared as empty text, the same mark load writes when it runs without a
     * token, so a logged-out user counts as loaded after one load.
     */
    override fun isLoaded(): Boolean =
        preferences.getString(KEY_LOADED_FOR, null) == authRepository.getToken().orEmpty()

    override suspend fun load() {
        val token = authRepository.getToken()
        // Without a token no call is made and an empty list is saved; plans without an id are
        // skipped.
        val plans = token?.let { apiClient.getUserPlans(it) }.orEmpty()
        val tariffs = plans.mapNotNull { plan -> plan.id?.let { TariffEntity(it, plan.name) } }
        withContext(Dispatchers.IO) { tariffDao.saveTariffs(tariffs) }
        // Written only after the save returns; apply writes it in the background.
        preferences.edit().putString(KEY_LOADED_FOR, token.orEmpty()).apply()
    }

    override suspend fun refresh() {
        preferences.edit().remove(KEY_LOADED_FOR).apply()
        load()
    }

    override suspend fun getTariffs(): List<TariffEntity> = withContext(Dispatchers.IO) { tariffDao.getTariffs() }

    override suspend fun activatePromocode(code: String): PromocodeResponse =
        apiClient.activatePromocode(authRepository.getAuthToken(), code)

    private companion object {
        const val PREFERENCES_NAME = "tariff_repository"
        const val KEY_LOADED_FOR = "loaded_for"
    }
}
