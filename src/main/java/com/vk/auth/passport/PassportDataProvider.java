/*
 * Supplies profile data as RxJava Singles: a short profile on its own, or a full profile paired
 * with a short one.
 */
package com.vk.auth.passport;

import kotlin.Pair;
import profile.ProfileShortInfo;
import profile.ProfileInfo;
import io.reactivex.rxjava3.core.Single;
public interface PassportDataProvider {
    Single<Pair<ProfileInfo, ProfileShortInfo>> loadProfileInfo(ProfileShortInfo profileProviderData);

    Single<ProfileShortInfo> getShortProfile();
}
