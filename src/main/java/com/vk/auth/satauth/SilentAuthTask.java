package com.vk.auth.satauth;

import com.vk.auth.main.VkClientAuthLib;
import com.vk.silentauth.client.SilentAuthClient;

import java.util.concurrent.Callable;

/**
 * Reads the current silent-auth infos of the auth library's silent-auth client.
 */
public final class SilentAuthTask implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        return SilentAuthClient.SilentAuthClientUtils.getCurrentInfos(VkClientAuthLib.getSilentAuthClient());
    }
}
