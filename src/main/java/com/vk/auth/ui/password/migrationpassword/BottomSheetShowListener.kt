/*
 * Adjusts a bottom sheet's layout when its dialog is shown, and type picks one of two layouts.
 * Type 0 sets the sheet's layout height to -1 and the behavior state to 3. Any other type requires
 * the target to be a BaseBottomSheetDialogFragment. It also makes the background transparent, sets
 * height from the fragment's isFullScreen, caps the width, centres the sheet horizontally and
 * attaches the fragment's StateCallback.
 */
package com.vk.auth.ui.password.migrationpassword

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import games.my.cloud.R
import games.my.cloud.base.BaseBottomSheetDialogFragment
import games.my.cloud.base.extentions.Dimensions

class BottomSheetShowListener(val target: BottomSheetDialogFragment, val type: Int) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        when (type) {
            0 -> {
                // The cast needs the dialog to be a BottomSheetDialog; if no sheet view is found,
                // nothing changes.
                val findViewById = (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                if (findViewById != null) {
                    val behavior = BottomSheetBehavior.from(findViewById)
                    val layoutParams = findViewById.layoutParams
                    layoutParams.height = -1
                    findViewById.layoutParams = layoutParams
                    behavior.setState(3)
                }
                return
            }
            else -> {
                val fragment = target as BaseBottomSheetDialogFragment<*, *>
                val findViewById = (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                if (findViewById != null) {
                    findViewById.setBackgroundColor(Color.parseColor("#00000000"))
                    val behavior = BottomSheetBehavior.from(findViewById)
                    // Full-screen fragments get height -1 and a peek height of 0; other fragments
                    // get -2 and their peek height is left untouched.
                    val height = when (fragment.isFullScreen) {
                        true -> -1
                        false -> -2
                    }
                    if (height == -1) {
                        behavior.setPeekHeight(0)
                    }
                    behavior.setState(3)
                    behavior.skipCollapsed = true
                    behavior.addBottomSheetCallback(BaseBottomSheetDialogFragment.StateCallback(fragment, behavior))
                    val layoutParams = findViewById.layoutParams as CoordinatorLayout.LayoutParams
                    layoutParams.height = height
                    // Width is the smaller of the current width and 480dp in pixels; the offset
                    // then centres it. For example, a parent 1080 wide and a width of 900 give
                    // translationX (1080 - 900) / 2 = 90.
                    layoutParams.width = Math.min(findViewById.width, Dimensions.dpToPx(480))
                    layoutParams.gravity = 8388611
                    findViewById.translationX = ((findViewById.parent as ViewGroup).width - layoutParams.width) / 2.0f
                    findViewById.layoutParams = layoutParams
                }
                return
            }
        }
    }
}
