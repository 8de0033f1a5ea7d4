/*
 * Presenter for the screen shown when a phone validation flow ends. It stores the pending event
 * and uses the event's type twice: once at construction to pick the funnel screen it tracks, and
 * again in getScreen to pick the stat screen it reports.
 */
package com.vk.auth.validation.fullscreen.success;

import com.vk.auth.base.BaseAuthPresenter;
import com.vk.auth.main.AuthStatSender;
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent;
import com.vk.registration.funnels.RegistrationFunnel;
import com.vk.stat.sak.scheme.SchemeStatSak;

public final class PhoneValidationSuccessPresenter extends BaseAuthPresenter<Object> {
    public final PhoneValidationPendingEvent event;

    public PhoneValidationSuccessPresenter(PhoneValidationPendingEvent phoneValidationPendingEvent) {
        this.event = phoneValidationPendingEvent;
        RegistrationFunnel registrationFunnel = RegistrationFunnel.INSTANCE;
        // A Success event tracks the phone-verification alert. Any other event type, or null
        // because instanceof is false for it, tracks the unlink-phone alert.
        boolean isSuccess = phoneValidationPendingEvent instanceof PhoneValidationPendingEvent.Success;
        SchemeStatSak.EventScreen schemeStatSak$EventScreen = isSuccess ? SchemeStatSak.EventScreen.ALERT_PHONE_SUCCESS_VERIFICATION : SchemeStatSak.EventScreen.ALERT_SUCCESS_UNLINK_PHONE_NUMBER;
        registrationFunnel.trackScreen(schemeStatSak$EventScreen);
    }

    @Override
    public final AuthStatSender.Screen getScreen() {
        // This uses the same split as the constructor, so the funnel screen and the stat screen
        // always describe the same outcome.
        boolean isSuccess = this.event instanceof PhoneValidationPendingEvent.Success;
        return (isSuccess ? AuthStatSender.Screen.SUCCESS_VALIDATE_PHONE : AuthStatSender.Screen.SUCCESS_UNLINK_PHONE);
    }
}
