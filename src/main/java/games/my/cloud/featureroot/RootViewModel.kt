package games.my.cloud.featureroot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import games.my.cloud.base.ErrorGlobalTypes
import games.my.cloud.repositories.tariff.TariffRepository
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The state of RootActivity's shell: the error banner with its retry, the screen shown, and the
 * user's plans, loaded once the library has been opened.
 */
class RootViewModel(tariffRepository: TariffRepository) : ViewModel() {

    val mutableError = MutableLiveData<ErrorGlobalTypes?>()
    val error: LiveData<ErrorGlobalTypes?> = mutableError

    var retryAction: (() -> Unit)? = null

    var currentDestinationId = 0

    val libraryLoader = LibraryLoader(tariffRepository)

    inner class LibraryLoader(private val tariffRepository: TariffRepository) {

        fun isLoaded() = tariffRepository.isLoaded()

        fun load() {
            viewModelScope.launch {
                runCatching { tariffRepository.load() }.onFailure { Timber.e(it) }
            }
        }
    }
}
