// Stand-in for the public VK SDK's API settings (com.vk.api.sdk, not served here).
package com.vk.api.sdk

import android.content.Context

class VKApiConfig(
    @JvmField val context: Context,
    @JvmField val appId: Int,
    @JvmField val version: String = "5.199",
    /**
     * The base URL every VK host's calls go to, e.g. `https://api.vk.com/`: the methods under
     * `method/`, the OAuth and id calls under their own paths.
     */
    @JvmField val baseUrlProvider: () -> String,
    @JvmField val deviceIdProvider: () -> String? = { null },
    @JvmField val langProvider: () -> String = { "ru" },
    @JvmField val callTimeoutMs: Long = 20_000L,
)
