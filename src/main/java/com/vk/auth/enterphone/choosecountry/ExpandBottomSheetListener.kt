/*
 * When a bottom-sheet dialog is shown, this finds its sheet container and forces it fully expanded
 * and as tall as its parent.
 */
package com.vk.auth.enterphone.choosecountry

import android.content.DialogInterface
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import games.my.cloud.R

class ExpandBottomSheetListener : DialogInterface.OnShowListener {

    /**
     * The dialog must be a BottomSheetDialog; any other type throws ClassCastException.
     */
    override fun onShow(dialog: DialogInterface?) {
        (dialog as BottomSheetDialog)
            .findViewById<View>(R.id.design_bottom_sheet)
            ?.let {
                // State 3 is BottomSheetBehavior.STATE_EXPANDED. If the sheet view is not found,
                // nothing changes.
                BottomSheetBehavior.from(it).setState(3)
                // A height of -1 is MATCH_PARENT. Assigning layoutParams back makes the view
                // request a new layout.
                val layoutParams = it.layoutParams.apply { height = -1 }
                it.layoutParams = layoutParams
            }
    }
}
