/*
 * Loads the quality of the last session into a state flow and makes sure tariffs get loaded.
 * loadQuality sends Loading, stores the result from the repository, then starts a tariff load only
 * when the tariff repository says it isn't loaded yet. errorHandler turns failures into Error
 * events.
 */
package games.my.cloud.feature_library.quality

import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.LastSessionQuality
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LibraryQualityViewModel(
    private val userRepository: UserRepository,
    private val tariffRepository: TariffRepository
): BaseViewModel<LibraryQualityState>() {

    override val errorHandler: (Throwable) -> Unit = { throwable ->
        events.value = LibraryQualityState.Error(throwable)
    }

    /**
     * Both fields start null until the first load stores a result.
     */
    private val _quality = MutableStateFlow(LastSessionQuality(null, null))
    val quality = _quality as StateFlow<LastSessionQuality>

    /** The load under way; null once it is done. */
    private var job: Job? = null

    fun loadQuality() {
        job = launch {

            sendEvent(LibraryQualityState.Loading)

            _quality.value = userRepository.getLastSessionQuality()

            // Tariffs are fetched in a separate coroutine only when not loaded yet
            if (!tariffRepository.isLoaded()) {
                launch {
                    tariffRepository.load()
                }
            }

            // Cleared once this body ends, even if the tariff load started above is still running.
            job = null
        }
    }
}
