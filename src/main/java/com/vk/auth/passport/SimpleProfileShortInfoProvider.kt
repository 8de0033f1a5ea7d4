package com.vk.auth.passport

import app.core.SuperappUtils
import io.reactivex.rxjava3.core.Single
import profile.ProfileInfo
import profile.ProfileShortInfo

/** The passport's default provider: the signed-in user's short profile from account.getProfileShortInfo. */
class SimpleProfileShortInfoProvider : PassportDataProvider {

    override fun getShortProfile(): Single<ProfileShortInfo> =
        SuperappUtils.superappApi.account.getProfileShortInfo().map { it as ProfileShortInfo }

    /** The full profile needs a super app token, which this provider has not. */
    override fun loadProfileInfo(profileProviderData: ProfileShortInfo): Single<kotlin.Pair<ProfileInfo, ProfileShortInfo>> =
        Single.error(IllegalStateException("There is no super app token"))
}
