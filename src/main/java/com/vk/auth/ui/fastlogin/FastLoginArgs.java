/*
 * Bundles the inputs of a silent fast login into final fields and serves as the
 * SilentAuthFlow.Callback for that flow.
 */
package com.vk.auth.ui.fastlogin;

import auth.AuthListener;
import com.vk.auth.main.SilentAuthFlow;
import com.vk.auth.main.VkAuthMetaInfo;
import com.vk.silentauth.SilentAuthInfo;

public final class FastLoginArgs implements SilentAuthFlow.Callback {

    public final SilentAuthInfo silentAuthInfo;

    public final VkSilentAuthHandler handler;

    public final VkAuthMetaInfo metaInfo;

    public final AuthListener listener;

    /**
     * Arguments come in the order handler, info, meta info, listener, which differs from the field
     * order; each value is stored as given, with no null checks.
     */
    public FastLoginArgs(VkSilentAuthHandler vkSilentAuthHandler, SilentAuthInfo silentAuthInfo, VkAuthMetaInfo vkAuthMetaInfo, AuthListener authListener) {
        this.silentAuthInfo = silentAuthInfo;
        this.handler = vkSilentAuthHandler;
        this.metaInfo = vkAuthMetaInfo;
        this.listener = authListener;
    }
}
