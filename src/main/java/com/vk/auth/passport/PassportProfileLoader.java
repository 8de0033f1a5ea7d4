package com.vk.auth.passport;

import com.vk.auth.entername.m_2;

import un.q_2;

public final class PassportProfileLoader implements PassportHost {

    /**
     * Can be replaced; it defaults to SimpleProfileShortInfoProvider.
     */
    public PassportDataProvider profileProvider = new SimpleProfileShortInfoProvider();

    /**
     * Gets the short profile from the current profileProvider, then passes it to an
     * OldPassportDataProvider$sakgdje bound to this loader.
     */
    public final io.reactivex.rxjava3.internal.operators.single.k_2 loadProfileData() {
        q_2<ProfileShortInfo> shortProfile = profileProvider.getShortProfile();
        final OldPassportDataProvider$sakgdje oldPassportDataProvider$sakgdje = new OldPassportDataProvider$sakgdje(this);
        return new io.reactivex.rxjava3.internal.operators.single.k_2<>(shortProfile, new m_2(2, oldPassportDataProvider$sakgdje));
    }
}
