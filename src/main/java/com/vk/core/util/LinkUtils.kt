/*
 * Opens the support page on the host SuperappApiCore names, through the superapp links bridge.
 */
package com.vk.core.util

import android.content.Context
import android.net.Uri
import app.core.SuperappUtils
import com.vk.superapp.api.core.SuperappApiCore

object LinkUtils {
    /** Opens VK's help pages. */
    @JvmStatic
    fun openHelp(context: Context) =
        SuperappUtils.superappLinksBridge.openUri(context, Uri.parse("https://${SuperappApiCore.vkHost}/support"))
}
