package com.vk.superapp.browser.internal.cache

/** The mini apps' web views kept alive between openings, by app id. */
class BrowserCache {
    private val entries = HashMap<Long, Any>()

    fun get(appId: Long): Any? = entries[appId]

    fun put(appId: Long, entry: Any) {
        entries[appId] = entry
    }

    fun remove(appId: Long): Any? = entries.remove(appId)
}
