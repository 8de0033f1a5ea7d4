/*
 * Immutable profile form values. EMPTY fills every field with a blank or sentinel value:
 * SimpleDate.EMPTY, UNDEFINED gender and no avatar. Data-class equality lets other values be
 * compared with it.
 */
package com.vk.auth.entername

import android.net.Uri

import com.vk.superapp.core.api.models.VkGender

data class ProfileData(
    val firstName: String,
    val lastName: String,
    val birthday: SimpleDate,
    val gender: VkGender,
    val avatarUri: Uri?
) {

    companion object {
        @JvmField
        val EMPTY = ProfileData(
            firstName = "",
            lastName = "",
            birthday = SimpleDate.EMPTY,
            gender = VkGender.UNDEFINED,
            avatarUri = null
        )
    }
}
