package com.vk.auth.passport

import profile.ProfileShortInfo

internal class SatAuthDataLambda(
    key: String
) : (ProfileShortInfo) -> ProfileProviderData {

    /**
     * Pairs each profile with the key given at construction.
     */
    override fun invoke(p1: ProfileShortInfo): ProfileProviderData = ProfileProviderData(p1, key)

    private val key = key
}
