package com.vk.superapp.core.utils

import com.vk.log.L

/** The mini-app side's log: lines go to the logger's targets (see SuperappLogger). */
object WebLogger {
    @JvmStatic
    fun log(message: String) = L.d(message)

    @JvmStatic
    fun error(message: String, error: Throwable? = null) = L.e(message, error)

    @JvmStatic
    fun d(error: Throwable) = L.d(error.toString())

    @JvmStatic
    fun e(error: Throwable) = L.e(error.toString(), error)

    @JvmStatic
    fun logException(error: Throwable) = e(error)

    @JvmStatic
    fun logError(message: String) = L.e(message)
}
