/*
 * Builds a two-entry male/female action list for a bottom sheet, marking the selected gender. It
 * also holds the selection callback and the sheet that the caller assigns after showing it.
 */
package com.vk.auth.entername

import android.content.Context

import com.vk.core.ui.bottomsheet.ActionItem
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.core.api.models.VkGender

import games.my.cloud.R

class GenderPopup(
    val context: Context,
    val onGenderSelected: (VkGender) -> Unit,
    selected: VkGender
) {

    val items = listOf(
        createItem(VkGender.MALE, selected),
        createItem(VkGender.FEMALE, selected)
    )
    var bottomSheet: ModalBottomSheet? = null

    companion object {
        /**
         * With selected FEMALE, the MALE item gets icon 0 and FEMALE gets the check icon;
         * UNDEFINED marks neither.
         */
        @JvmStatic
        fun createItem(gender: VkGender, selected: VkGender): ActionItem =
            ActionItem(
                gender.id,
                if (selected == gender) R.drawable.vk_icon_check_circle_on_24 else 0,
                if (gender == VkGender.MALE) R.string.vk_auth_sign_up_gender_male else R.string.vk_auth_sign_up_gender_female,
                gender.id
            )
    }
}
