package com.vk.auth.passport;

import kotlin.jvm.functions.Function1;
import profile.ProfileShortInfo;
import userprofile.ProfileData;

/** The short profile as the card's data: the full name, the photo and the masked phone and email. */
public final class OldPassportDataProvider$sakgdje implements Function1<ProfileShortInfo, ProfileData> {

    public final PassportProfileLoader loader;

    public OldPassportDataProvider$sakgdje(PassportProfileLoader loader) {
        this.loader = loader;
    }

    @Override
    public ProfileData invoke(ProfileShortInfo info) {
        String fullName = (info.getFirstName() + " " + info.getLastName()).trim();
        return new ProfileData(fullName, info.getPhoto(), info.getPhone(), info.getEmail());
    }
}
