package com.vk.auth.passport;

import com.vk.registration.funnels.RegistrationFunnelsLogger;

public final class PassportFormState {

    /**
     * Both tokens start as null until assigned, so callers must check for null.
     */
    public String accessToken = null;

    public String refreshToken = null;

    /** The flow's service and type field, sent with the passport's navigation event. */
    public String serviceName = null;

    public String typeField = null;

    public final RegistrationFunnelsLogger funnelTracker = new RegistrationFunnelsLogger();
}
