package com.vk.superapp.browser.internal.bridges.js;

import app.core.SuperappUtils;


public final class StartupTask implements Runnable {
    @Override
    public final void run() {
        // The API goes with the host's session again.
        SuperappUtils.getSuperappApi()
                .setCredentials(null);
    }
}
