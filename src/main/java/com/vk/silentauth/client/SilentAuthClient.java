/*
 * Declares a silent-auth info provider with a cache that can be keyed, timed out, refreshed and
 * checked for validity.
 */
package com.vk.silentauth.client;

import com.vk.silentauth.SilentAuthInfo;

import java.util.List;

public interface SilentAuthClient extends SilentAuthInfoProvider {

    SilentAuthInfoProvider.AuthStore getAuthStore();

    List<SilentAuthInfo> getCachedInfos(long cachingTimeoutMillis);

    long getCacheTimeout();

    boolean isCacheValid();

    void refresh();

    void setCacheKey(String key);

    void setUpdateInterval(int interval);

    final class SilentAuthClientUtils {
        public static List getCurrentInfos(SilentAuthClient client) {
            // Reads the cached infos using the client's own timeout, so callers need no separate
            // timeout value.
            return client.getCachedInfos(client.getCacheTimeout());
        }
    }
}
