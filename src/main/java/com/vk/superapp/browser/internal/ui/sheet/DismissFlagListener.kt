/*
 * Runs the sheet's onDismiss on close unless the user confirmed, then resets confirmed so a
 * reopened sheet starts unconfirmed.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.DialogInterface

internal class DismissFlagListener(val fragment: CreateSubscriptionSheetFragment) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        if (!fragment.confirmed) {
            fragment.onDismiss()
        }
        fragment.confirmed = false
    }
}
