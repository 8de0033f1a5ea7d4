package com.vk.superapp.browser.internal.ui.shortcats

import android.app.Activity

/** Runs the browser's shortcut actions in the activity its [Host] gives. */
class ActionController {

    interface Host {
        fun getActivity(): Activity?
    }
}
