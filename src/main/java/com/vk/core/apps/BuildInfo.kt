package com.vk.core.apps

import games.my.cloud.base.BuildConfig

/** The kind of build running. */
object BuildInfo {
    fun isRelease(): Boolean = !BuildConfig.DEBUG
}
