package com.vk.superapp.browser.internal.bridges.js.features;

import app.core.SuperappUtils;

import com.google.android.play.core.assetpacks.o0_2;

import reactive.Task;

public final class DeferredInitTask implements Task {
    @Override
    public final void run() {
        // Makes the same two calls as StartupTask, but runs as a Task.
        SuperappUtils.getSuperappApi();
        o0_2.a(null);
    }
}
