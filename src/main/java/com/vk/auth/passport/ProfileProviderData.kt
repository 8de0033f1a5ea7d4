/*
 * Pairs a profile with an optional superapp token for profile loading.
 */
package com.vk.auth.passport

import userprofile.ProfileData

data class ProfileProviderData(
    val profileData: ProfileData,
    val superappToken: String?
)
