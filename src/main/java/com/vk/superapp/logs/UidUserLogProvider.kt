/*
 * Gives a log header pair mapping UID_USER: to the current auth user id, read on each call.
 */
package com.vk.superapp.logs

import app.core.SuperappUtils

internal object UidUserLogProvider : (() -> Map<String, String>) {

    override operator fun invoke(): Map<String, String> {
        val uid = SuperappUtils.superappAuth.getAuthData().userId.toString()
        return mapOf(Pair("UID_USER:", uid))
    }
}
