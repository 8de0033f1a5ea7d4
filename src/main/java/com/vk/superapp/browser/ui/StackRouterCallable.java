/*
 * Callable that fetches the global superapp UI router, casts it to the stack router and returns
 * prepare(false). The cast throws ClassCastException if another router type is installed.
 */
package com.vk.superapp.browser.ui;

import app.core.SuperappUtils;

import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter;

import java.util.concurrent.Callable;

@SuppressWarnings("Unused")
public final class StackRouterCallable implements Callable {

    public StackRouterCallable() {
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ((StackSuperrappUiRouter) SuperappUtils.getSuperappUiRouter()).prepare(false);
    }
}
