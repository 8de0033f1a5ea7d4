/*
 * Builds the settings menu list and turns item clicks into navigation events. loadScreen sets the
 * profile name and builds the list from tariffs, rebuilds it after a tariff refresh, then checks
 * the user state; if that state is paid, it enables the offerwall and rebuilds the list again. On
 * tablets a click also marks the clicked row selected, tracked by selectedIndex, which loadScreen
 * resets. isIntroOfferwallDone separately observes the intro task and copies its paid state into
 * settings and introOfferwallPending.
 */
package games.my.cloud.feature_settings.main

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import flags.AppFlags
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_settings.adelegates.SettingsItem
import games.my.cloud.repositories.offerwall.OfferwallTaskRepository
import games.my.cloud.repositories.offerwall.OfferwallTaskRepositoryImpl
import games.my.cloud.repositories.offerwall.TaskState
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import settings.SettingsRepository

class SettingsMainViewModel(
    val userRepository: UserRepository,
    val tariffRepository: TariffRepository,
    val settingsRepository: SettingsRepository,
    val resources: Resources,
    offerwallTaskRepository: OfferwallTaskRepositoryImpl
) : BaseViewModel<SettingsMainState>() {

    /**
     * The injected implementation is exposed under the interface type; isIntroOfferwallDone casts
     * it back to reach observeIntroTask.
     */
    val offerwallRepository: OfferwallTaskRepository = offerwallTaskRepository

    /**
     * Any Throwable passed here becomes a ShowDialog event carrying it.
     */
    override val errorHandler: (Throwable) -> Unit = {
        events.value = SettingsMainState.ShowDialog(it)
    }

    val items = MutableLiveData<List<SettingsItem>>()
    val itemsLiveData: LiveData<List<SettingsItem>> = this.items

    val profileName = MutableStateFlow("")
    val profileNameFlow: StateFlow<String> = profileName.asStateFlow()

    val offerwallEnabled = MutableStateFlow(false)
    val offerwallEnabledFlow: StateFlow<Boolean> = offerwallEnabled.asStateFlow()

    val introOfferwallPending = MutableStateFlow<Boolean?>(null)
    val introOfferwallPendingFlow: StateFlow<Boolean?> = introOfferwallPending.asStateFlow()

    private suspend fun getSettingsList(): List<SettingsItem> {
        val tariffs = tariffRepository.getTariffs()
        // A tariff counts as active only when its name is non-null and non-empty, so an empty
        // tariff list gives false.
        val isTariffActive = tariffs.any { !it.name.isNullOrEmpty() }

        val list = mutableListOf(
            SettingsItem(
                "TARIFF",
                R.string.settings_main_item_tariff,
                R.drawable.ic_settings_tariff,
                isActive = isTariffActive
            ),
            SettingsItem(
                "PAYMENTS",
                R.string.settings_main_item_payment,
                R.drawable.ic_settings_payment_info
            ),
            SettingsItem(
                "SESSIONS",
                R.string.settings_main_item_sessions,
                R.drawable.ic_settings_sessions
            ),
            SettingsItem(
                "NOTIFICATIONS",
                R.string.settings_main_item_notifications,
                R.drawable.ic_settings_notifications
            )
        )

        // Reads the flag's current value, so lists built before loadOfferwall sets it lack this
        // item. Inserting at 0 shifts every row, e.g. TARIFF moves from index 0 to 1.
        if (offerwallEnabledFlow.value) {
            list.add(
                0,
                SettingsItem(
                    "OFFERWALL",
                    R.string.settings_main_item_offerwall,
                    R.drawable.ic_offerwall
                )
            )
        }

        // Logout, when shown, is always the last row.
        if (!AppFlags.isLogoutHidden) {
            list.add(
                SettingsItem(
                    "LOGOUT",
                    R.string.settings_main_item_logout,
                    R.drawable.ic_settings_logout
                )
            )
        }

        return list
    }

    /**
     * Position of the selected row in items, or -1 for none; it is only meaningful against the
     * list it was taken from.
     */
    private var selectedIndex: Int = -1

    fun onSettingsItemClicked(id: String) {
        // Unknown ids emit nothing. PROFILE and PROMOCODE map to events even though
        // getSettingsList never builds those rows.
        when (id) {
            "PAYMENTS" -> events.value = SettingsMainState.Payments
            "SESSIONS" -> events.value = SettingsMainState.Sessions
            "LOGOUT" -> events.value = SettingsMainState.Logout
            "TARIFF" -> events.value = SettingsMainState.Tariff
            "NOTIFICATIONS" -> events.value = SettingsMainState.Notifications
            "PROFILE" -> events.value = SettingsMainState.Profile
            "OFFERWALL" -> events.value = SettingsMainState.Offerwall
            "PROMOCODE" -> events.value = SettingsMainState.PromoCode
        }

        if (resources.getBoolean(R.bool.isTablet)) {
            // Before any list is loaded, the selection update is skipped.
            val list = items.value?.toMutableList() ?: return

            if (selectedIndex >= 0) {
                list[selectedIndex] = list[selectedIndex].copy(isSelected = false)
            }

            // With the offerwall present, clicking SESSIONS sets selectedIndex to 3. An id not in
            // the list clears the old highlight but keeps the old index.
            list.find { it.id == id }?.let {
                selectedIndex = list.indexOf(it)
                list[selectedIndex] = it.copy(isSelected = true)
            }

            // Posted asynchronously, while the load paths set the value directly.
            items.postValue(list)
        }
    }

    fun loadScreen() {
        launch {
            // A child coroutine that is not awaited, so getUserInfo below can run before it
            // finishes.
            launch { userRepository.loadUserInfo() }

            // The user info is requested again on every retry of the update
            profileName.update { userRepository.getUserInfo().name }

            // Shows the list with the current tariffs first, then rebuilds it after refresh so
            // that TARIFF's active flag reflects the refreshed data.
            items.value = getSettingsList()
            tariffRepository.refresh()
            items.value = getSettingsList()
            // Starts its own coroutine, so the reset below does not wait for the offerwall check.
            loadOfferwall()
            selectedIndex = -1
        }
    }

    private fun loadOfferwall() {
        launch {
            val offerwallStatus = userRepository.getUserState()
            // Only a paid state turns the offerwall on; otherwise the flag keeps its value.
            if (offerwallStatus.isPaid) {
                offerwallEnabled.value = true

                items.value = getSettingsList()
            }
        }
    }

    fun isIntroOfferwallDone() {
        launch {
            (offerwallRepository as OfferwallTaskRepositoryImpl).observeIntroTask(true)
                .onEach { task ->
                    task?.let {
                        // Null tasks are skipped, so the pending flag stays null until a task
                        // arrives.
                        val isDone = (task.state == TaskState.PAYED)

                        settingsRepository.setIntroOfferwallDone(isDone)
                        introOfferwallPending.value = !isDone
                    }
                }.collect()
        }
    }
}
