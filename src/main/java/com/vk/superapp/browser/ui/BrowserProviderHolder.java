package com.vk.superapp.browser.ui;

import com.vk.superapp.browser.internal.browser.BrowserViewContract;

public final class BrowserProviderHolder {

    public final no.a_2<BrowserViewContract> browserProvider;

    public BrowserProviderHolder(no.a_2<? extends BrowserViewContract> function0) {
        // The unchecked cast only drops the wildcard; the supplier still yields
        // BrowserViewContract values.
        this.browserProvider = (no.a_2<BrowserViewContract>) function0;
    }
}
