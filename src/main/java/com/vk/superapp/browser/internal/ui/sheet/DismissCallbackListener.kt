/*
 * Dismiss listener that calls the fragment's onDismiss only when its handled flag is false, then
 * clears the flag so the next dismissal is judged afresh.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.DialogInterface

internal class DismissCallbackListener(val fragment: BroadcastItem) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (!fragment.handled) {
            fragment.onDismiss()
        }
        fragment.handled = false
    }
}
