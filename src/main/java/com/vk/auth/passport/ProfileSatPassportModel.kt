/*
 * Passport model that gives its profile provider to the loader at construction, so loads go
 * through that provider.
 */
package com.vk.auth.passport

class ProfileSatPassportModel(
    val profileProvider: ProfileShortInfoWithSATProvider = ProfileShortInfoWithSATProvider(),
    dataProvider: PassportProfileLoader = PassportProfileLoader()
) : PassportPresenterBase(dataProvider) {

    init {
        dataProvider.profileProvider = profileProvider
    }

}
