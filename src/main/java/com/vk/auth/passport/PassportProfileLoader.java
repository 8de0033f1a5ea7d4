/*
 * Loads profile data by fetching the short profile from profileProvider. The result is then mapped
 * through a MappingFunction of kind 2 that wraps OldPassportDataProvider$sakgdje bound to this
 * loader.
 */
package com.vk.auth.passport;

import io.reactivex.rxjava3.core.Single;
import profile.ProfileShortInfo;
import userprofile.ProfileData;

public final class PassportProfileLoader implements PassportHost {

    /**
     * The field is public and mutable, and loadProfile() reads it at call time, so a replacement
     * takes effect on the next call.
     */
    public PassportDataProvider profileProvider = new SimpleProfileShortInfoProvider();

    public final Single<ProfileData> loadProfile() {
        Single<ProfileShortInfo> shortProfile = profileProvider.getShortProfile();
        final OldPassportDataProvider$sakgdje oldPassportDataProvider$sakgdje = new OldPassportDataProvider$sakgdje(this);
        return shortProfile.map(new MappingFunction(2, oldPassportDataProvider$sakgdje));
    }
}
