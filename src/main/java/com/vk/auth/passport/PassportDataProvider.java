package com.vk.auth.passport;

import kotlin.Pair;
import profile.ProfileInfo;
import un.q_2;

public interface PassportDataProvider {
    /**
     * Takes the short profile and returns it paired with the full ProfileInfo.
     */
    q_2<Pair<ProfileInfo, ProfileShortInfo>> loadProfileInfo(ProfileShortInfo profileProviderData);

    q_2<ProfileShortInfo> getShortProfile();
}
