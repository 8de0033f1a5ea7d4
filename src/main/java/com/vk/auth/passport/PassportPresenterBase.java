package com.vk.auth.passport;

import userprofile.ProfileData;

public class PassportPresenterBase implements PassportModelContract {

    public final PassportHost dataProvider;

    /**
     * It is volatile, so a passport saved on one thread is visible to other threads.
     */
    public volatile Passport passportData;

    public PassportPresenterBase(PassportHost passportHost) {
        this.dataProvider = passportHost;
    }

    public Passport toPassportData(ProfileData profile) {
        return new Passport.OldPassport(profile, null);
    }

    public Passport savePassportData(Passport passport) {
        this.passportData = passport;
        return passport;
    }
}
