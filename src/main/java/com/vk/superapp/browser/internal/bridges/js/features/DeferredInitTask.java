package com.vk.superapp.browser.internal.bridges.js.features;

import app.core.SuperappUtils;


import io.reactivex.rxjava3.functions.Action;

public final class DeferredInitTask implements Action {
    @Override
    public final void run() {
        // Makes the same two calls as StartupTask, but runs as a Task.
        SuperappUtils.getSuperappApi()
                .setCredentials(null);
    }
}
