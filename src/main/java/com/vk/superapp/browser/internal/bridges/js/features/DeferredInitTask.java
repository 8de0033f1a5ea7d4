package com.vk.superapp.browser.internal.bridges.js.features;

import app.core.SuperappUtils;


import io.reactivex.rxjava3.functions.Action;

public final class DeferredInitTask implements Action {
    @Override
    public final void run() {
        // Makes the same call as StartupTask, but runs as an Rx Action.
        SuperappUtils.getSuperappApi()
                .setCredentials(null);
    }
}
