package com.vk.superapp.core.utils

import com.vk.log.L

/** The SDK's log: lines go to the logger's targets (see SuperappLogger). */
object VKCLogger {
    @JvmStatic
    fun log(message: String) = L.d(message)

    @JvmStatic
    fun debug(message: String) = L.d(message)

    @JvmStatic
    fun warn(message: String) = L.w(message)

    @JvmStatic
    fun error(message: String, error: Throwable? = null) = L.e(message, error)
}
