/*
 * Keeps a loading flag that starts true and, on onNextPressed, asks the repository to complete
 * onboarding; Finished is set only after completeOnboarding returns without throwing.
 */
package games.my.cloud.feature_onboarding.tv

import repository.OnboardingRepository
import games.my.cloud.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OnboardingTVViewModel(private val onboardingRepository: OnboardingRepository) :
    BaseViewModel<OnboardingTVState>() {
    /**
     * Reports a throwable by setting an Error event that wraps it.
     */
    override val errorHandler: (Throwable) -> Unit = { input: Throwable ->
        events.value = OnboardingTVState.Error(input)
    }

    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading

    fun onNextPressed() {
        launch {
            onboardingRepository.completeOnboarding()
            events.value = OnboardingTVState.Finished
        }
    }

    fun setLoading(bool: Boolean) {
        launch {
            _loading.emit(bool)
        }
    }
}
