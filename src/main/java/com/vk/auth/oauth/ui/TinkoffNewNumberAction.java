/*
 * Handles the new-number choice for Tinkoff by sending the TINKOFF_NEW_NUMBER registration funnel
 * event.
 */
package com.vk.auth.oauth.ui;

import com.vk.registration.funnels.RegistrationFunnel;
import com.vk.registration.funnels.RegistrationFunnelsTracker;
import com.vk.stat.sak.scheme.SchemeStatSak;

public final class TinkoffNewNumberAction implements AlreadyBoundModal.Callback {
    @Override // com.vk.auth.oauth.ui.AlreadyBoundModal.Callback
    public final void trackNewNumber() {
        // The getClass() result is discarded; the event is sent by the static call that follows.
        RegistrationFunnel.INSTANCE.getClass();
        RegistrationFunnelsTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.TINKOFF_NEW_NUMBER);
    }
}
