package com.vk.stat.storage

/**
 * The stored events of one platform read for sending (JSON texts) with their [ids], and the ids of
 * the ones kept past their time ([expiredIds]); both go once the events are sent.
 */
class StoredEvents(
    @JvmField val events: List<String>,
    @JvmField val ids: List<Long>?,
    @JvmField val expiredIds: List<Long>?,
)
