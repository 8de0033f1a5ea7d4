package com.vk.auth.passport;

public class PassportPresenterBase implements PassportModelContract {

    public final PassportHost view;

    /**
     * It is volatile, so a router set on one thread is visible to other threads.
     */
    public volatile Passport router;

    public PassportPresenterBase(PassportHost passportHost) {
        this.view = passportHost;
    }
}
