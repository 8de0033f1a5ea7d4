package com.vk.superapp.browser.internal.bridges.js;

import app.core.SuperappUtils;


public final class StartupTask implements Runnable {
    @Override
    public final void run() {
        // The return value is unused; the call runs only for its side effect.
        SuperappUtils.getSuperappApi()
                .setCredentials(null);
    }
}
