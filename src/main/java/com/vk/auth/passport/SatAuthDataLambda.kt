/*
 * Function that combines a ProfileData and the key captured at construction into a
 * ProfileProviderData.
 */
package com.vk.auth.passport

import userprofile.ProfileData

internal class SatAuthDataLambda(
    key: String
) : (ProfileData) -> ProfileProviderData {

    override fun invoke(p1: ProfileData): ProfileProviderData = ProfileProviderData(p1, key)

    private val key = key
}
