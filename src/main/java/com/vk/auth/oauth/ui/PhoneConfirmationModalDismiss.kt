/*
 * An action with no arguments that finishes the given activity, since finishActivity is true. The
 * other branch would dismiss the referenced sheet, and returns early if the sheet is null.
 */
package com.vk.auth.oauth.ui

import android.app.Activity
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import kotlin.jvm.internal.Ref

class PhoneConfirmationModalDismiss(
    private val activity: Activity,
    private val sheet: Ref.ObjectRef<ModalBottomSheet>
) : () -> Unit {

    private val finishActivity = true

    override fun invoke() {
        if (finishActivity) {
            activity.finish()
        } else {
            val dialog = sheet.element ?: return
            dialog.dismiss()
        }
    }
}
