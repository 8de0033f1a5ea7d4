package com.vk.auth.passport;

import com.vk.auth.entername.m_2;

import io.reactivex.rxjava3.core.Single;
public final class PassportProfileLoader implements PassportHost {

    /**
     * Can be replaced; it defaults to SimpleProfileShortInfoProvider.
     */
    public PassportDataProvider profileProvider = new SimpleProfileShortInfoProvider();

    /**
     * Gets the short profile from the current profileProvider, then passes it to an
     * OldPassportDataProvider$sakgdje bound to this loader.
     */
    public final Single loadProfileData() {
        Single<ProfileShortInfo> shortProfile = profileProvider.getShortProfile();
        final OldPassportDataProvider$sakgdje oldPassportDataProvider$sakgdje = new OldPassportDataProvider$sakgdje(this);
        return shortProfile.map(new m_2(2, oldPassportDataProvider$sakgdje));
    }
}
