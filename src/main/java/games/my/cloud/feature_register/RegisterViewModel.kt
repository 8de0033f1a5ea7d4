package games.my.cloud.feature_register

import documents.Document
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.LoadingHost
import games.my.cloud.repositories.user.UserRepository
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import remote.ApiClient

/**
 * Registers the logged-in account: shows the documents to accept, then registers it with the
 * newsletter as ticked and opens the library. A failed call turns the button into Repeat, which
 * runs it again.
 */
class RegisterViewModel(
    private val apiClient: ApiClient,
    private val userRepository: UserRepository,
) : BaseViewModel<ScreenEvent>() {

    override val errorHandler: (Throwable) -> Unit = {
        _isLoading.value = false
        _isError.value = true
    }

    /** The host activity, told once the account is registered so that it checks the log-in again. */
    var loadingHost: WeakReference<LoadingHost>? = null

    private val _rules = MutableStateFlow<List<Document>>(emptyList())
    val rules: StateFlow<List<Document>> = _rules

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _isError = MutableStateFlow(false)
    val isError: StateFlow<Boolean> = _isError

    fun loadDocuments() = load {
        _rules.value = apiClient.getDocuments().map { Document(it.title.orEmpty(), it.url.orEmpty()) }
    }

    fun acceptRules(newsletter: Boolean) = load {
        userRepository.register(newsletter)
        loadingHost?.get()?.checkAuth()
        sendEvent(ScreenEvent.OpenLibrary)
    }

    /** Runs the failed call again. */
    fun retry() {
        retryAction?.invoke()
    }

    private fun load(block: suspend () -> Unit) {
        launch {
            _isError.value = false
            _isLoading.value = true
            block()
            _isLoading.value = false
        }
    }
}
