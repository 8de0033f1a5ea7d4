package com.vk.superapp.browser.links

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vk.core.extensions.launchActivity

/** Opens links outside the SDK. */
class LinkProcessor {
    companion object {
        /** Opens [url] in the app the system has for it (a web browser). */
        @JvmStatic
        fun openLink(context: Context, url: String) = launchActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
