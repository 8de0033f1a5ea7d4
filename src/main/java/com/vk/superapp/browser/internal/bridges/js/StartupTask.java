package com.vk.superapp.browser.internal.bridges.js;

import app.core.SuperappUtils;

import com.google.android.play.core.assetpacks.o0_2;

public final class StartupTask implements Runnable {
    @Override
    public final void run() {
        // The return value is unused; the call runs only for its side effect.
        SuperappUtils.getSuperappApi();
        o0_2.a(null);
    }
}
