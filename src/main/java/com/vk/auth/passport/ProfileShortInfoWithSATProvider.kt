package com.vk.auth.passport

import app.core.SuperappUtils
import io.reactivex.rxjava3.core.Single
import profile.ProfileShortInfo

/**
 * The passport's provider when the card may come with a superapp token (SAT): the short profile as
 * the default provider loads it, and [loadProfile] the profile of the account the SAT belongs to.
 */
class ProfileShortInfoWithSATProvider : PassportDataProvider by SimpleProfileShortInfoProvider() {

    /** account.getProfileShortInfo with the SAT; without one there is nothing to load. */
    fun loadProfile(data: ProfileProviderData): Single<ProfileShortInfo> {
        val token = data.superappToken ?: return Single.error(IllegalStateException("There is no superapp token"))
        return SuperappUtils.superappApi.account.getProfileShortInfo(null, token).map { it as ProfileShortInfo }
    }
}
