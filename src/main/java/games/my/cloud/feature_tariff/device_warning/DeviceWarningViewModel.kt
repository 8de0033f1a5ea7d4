/*
 * Holds the dialog's checkbox state and turns user actions into ScreenEvent values for the
 * fragment. The checkbox only matters at confirm time, when it decides whether the repository
 * records the warning as hidden.
 */
package games.my.cloud.feature_tariff.device_warning

import games.my.cloud.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import repository.OnboardingRepository

class DeviceWarningViewModel(
    val onboardingRepository: OnboardingRepository
) : BaseViewModel<ScreenEvent>() {
    private val mutableCheckbox = MutableStateFlow(false)
    val checkbox: StateFlow<Boolean> = mutableCheckbox

    /**
     * Errors are turned into events for the fragment to log instead of being thrown.
     */
    override val errorHandler: (Throwable) -> Unit = { exception ->
        events.postValue(ScreenEvent.Error(exception))
    }

    fun onMainLinkClicked() {
        events.setValue(ScreenEvent.LinkClicked())
    }

    fun onCheckboxClicked(checked: Boolean) {
        mutableCheckbox.value = checked
    }

    fun onActionButtonClicked() {
        // "Hide forever" checked: remember not to show the warning again
        if (checkbox.value) {
            onboardingRepository.hideDeviceWarning()
        }
        // Dismiss is sent in both cases; if the box is unticked, nothing is stored and the warning
        // may appear again.
        events.setValue(ScreenEvent.Dismiss)
    }
}
