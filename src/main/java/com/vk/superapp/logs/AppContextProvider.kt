/*
 * Returns the logger's stored application context on each call; initialize must run first.
 */
package com.vk.superapp.logs

import android.content.Context

internal object AppContextProvider : (() -> Context) {

    override operator fun invoke(): Context = SuperappLogger.appContext
}
