/*
 * Delivers a phone-validation pending event to each registered listener in list order. If no
 * listener is registered, the event runs its own unhandled handling.
 */
package com.vk.auth.validation.fullscreen.helper;

import java.util.ArrayList;

public final class PhoneValidationEventDispatcher {
    public static final ArrayList listeners = new ArrayList<>();

    public static void dispatch(PhoneValidationPendingEvent phoneValidationPendingEvent) {
        ArrayList arrayList = listeners;
        // An empty list means nothing received the event, so the event falls back to its unhandled
        // path.
        if (arrayList.isEmpty()) {
            phoneValidationPendingEvent.handleUnhandled();
        } else {
            for (PhoneValidationListener phoneValidationListener : (ArrayList<PhoneValidationListener>) arrayList) {
                phoneValidationListener.onEvent(phoneValidationPendingEvent);
            }
        }
    }
}
