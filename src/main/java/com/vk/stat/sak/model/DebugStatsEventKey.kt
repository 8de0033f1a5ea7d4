package com.vk.stat.sak.model

/** The debug statistics' events, by the [key] they are sent under. */
enum class DebugStatsEventKey(val key: String) {
    SUPERAPPKIT_INIT_TIME("superappkit_init_time"),
}
