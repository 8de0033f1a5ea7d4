// Stand-in for the public VK SDK's key-value storage contract (com.vk.api.sdk, not served here).
package com.vk.api.sdk

interface VKKeyValueStorage {
    fun put(key: String, value: String)
    fun get(key: String): String?
    fun remove(key: String)
}
