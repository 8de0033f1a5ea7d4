/*
 * Routes view clicks to one of several screens, picked by kind. Kind 0 opens a gender chooser
 * bottom sheet for the profile form. Kind 1 forwards to the password presenter. Kinds 3 to 5 go
 * back or to another destination. Any kind other than 0, 1, 3, 4 and 5 treats the target as
 * TariffPickerFragment and goes back.
 */
package com.vk.auth.entername

import android.view.LayoutInflater
import android.view.View

import com.vk.auth.fullscreenpassword.FullscreenPasswordFragment
import com.vk.auth.fullscreenpassword.FullscreenPasswordPresenterContract
import com.vk.core.ui.adapter.ItemAdapter
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.TrackingElement

import games.my.cloud.R
import games.my.cloud.feature_game_open.queue.GameQueueFragment
import games.my.cloud.feature_library.LibraryFragment
import games.my.cloud.feature_settings.payments.SettingsPaymentsDetailsFragment
import games.my.cloud.feature_tariff.picker.TariffPickerFragment

class ClickListener(
    @JvmField val target: Any,
    // Selects which screen's click handling runs for the target.
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as EnterProfileFragment
                RegistrationFunnel.trackClick(TrackingElement.Registration.SEX)
                // The popup gets the presenter wrapped in GenderSelectedHandler and the fragment's
                // current gender, which decides which item shows the check icon.
                val popup = GenderPopup(fragment.requireContext(), GenderSelectedHandler(fragment.presenter), fragment.selectedGender)
                val contextObj = popup.context
                val inflater = LayoutInflater.from(contextObj)
                val layoutId: Int? = R.layout.actions_popup_item
                val binder = GenderItemBinder(popup)
                val clickHandler = GenderItemClickHandler(popup)
                if (layoutId == null) {
                    throw IllegalArgumentException("You should provide layout or inflater and layoutId to inflate!")
                }
                // Each popup item is inflated from actions_popup_item; the binder and the click
                // handler are both built around the same popup instance.
                val adapter2 = ItemAdapter(inflater, layoutId, false, binder, clickHandler)
                adapter2.setItems(popup.items)
                val builder = ModalBottomSheet.Builder(contextObj)
                builder.setAdapter(adapter2)
                // The sheet returned by show is stored in popup.bottomSheet, which stays null
                // until this line runs.
                popup.bottomSheet = builder.show("choose_gender")
            }
            1 -> {
                val fragment = target as FullscreenPasswordFragment
                val presenter = fragment.presenter as FullscreenPasswordPresenterContract
                presenter.onButtonClick()
            }
            3 -> {
                val fragment = target as GameQueueFragment
                val navigation = fragment.navigation
                navigation.back()
            }
            4 -> {
                val fragment = target as LibraryFragment
                val navigation = fragment.navigation
                // Uses the global action, so this works from whichever destination is current.
                navigation.navigate(R.id.action_global_libraryFragment)
            }
            5 -> {
                val fragment = target as SettingsPaymentsDetailsFragment
                // On tablets the parent fragment manager's back stack is popped; on other devices
                // the screen's navigation goes back instead.
                if (fragment.getResources().getBoolean(R.bool.isTablet)) {
                    val manager = fragment.parentFragmentManager
                    manager.popBackStack()
                } else {
                    val navigation = fragment.navigation
                    navigation.back()
                }
            }
            else -> {
                val fragment = target as TariffPickerFragment
                val navigation = fragment.navigation
                navigation.back()
            }
        }
    }
}
