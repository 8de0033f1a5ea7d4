package com.vk.superapp.browser.internal.utils

import android.view.View
import android.webkit.WebChromeClient

/** A page's full-screen view while it is shown: the view (c) and the page's callback to leave it (d). */
class c_2 {
    @JvmField
    var c: View? = null

    @JvmField
    var d: WebChromeClient.CustomViewCallback? = null
}
