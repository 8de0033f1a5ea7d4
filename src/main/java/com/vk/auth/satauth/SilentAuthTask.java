package com.vk.auth.satauth;

import com.vk.auth.main.VkClientAuthLib;
import com.vk.silentauth.client.SilentAuthClient;

import java.util.concurrent.Callable;

/**
 * Reads the current silent-auth infos with the application context, so no Activity is held.
 */
public final class SilentAuthTask implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        return SilentAuthClient.SilentAuthClientUtils.getCurrentInfos(VkClientAuthLib.getAppContext());
    }
}
