/*
 * Holds a factory function that produces the browser view contract on demand; the holder stores it
 * and never invokes it.
 */
package com.vk.superapp.browser.ui;

import com.vk.superapp.browser.internal.browser.BrowserViewContract;

public final class BrowserProviderHolder {

    public final kotlin.jvm.functions.Function0<BrowserViewContract> browserProvider;

    public BrowserProviderHolder(kotlin.jvm.functions.Function0<? extends BrowserViewContract> function0) {
        // The cast only narrows the wildcard type for storage; generics are erased, so no check
        // happens at runtime.
        this.browserProvider = (kotlin.jvm.functions.Function0<BrowserViewContract>) function0;
    }
}
