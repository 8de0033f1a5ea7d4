package com.vk.core.ui.bottomsheet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The parts of a bottom sheet with a toolbar over its content and a footer under it: the end icon and the end title
 * report clicks to [onEndIconClick] and [onEndTitleClick], the toolbar fades in over the first [toolbarFadeRange]
 * pixels the content scrolls, and each time the sheet settles collapsed it is measured again.
 */
class BottomSheetController(
    private val sheet: View,
    val toolbar: View,
    val ivEndIcon: ImageView,
    val endTitle: TextView,
    val contentView: View?,
    val footerView: View?,
    toolbarFadeRange: Int,
) {
    private val behavior = BottomSheetBehavior.from(sheet)

    var onEndIconClick: ((View) -> Unit)? = null
    var onEndTitleClick: ((View) -> Unit)? = null

    val isExpanded: Boolean get() = behavior.state == BottomSheetBehavior.STATE_EXPANDED
    val isDraggable: Boolean get() = behavior.isDraggable

    init {
        ivEndIcon.setOnClickListener(EndIconClickAction(this))
        endTitle.setOnClickListener(EndTitleClickAction(this))
        (contentView as? NestedScrollView)?.setOnScrollChangeListener(ToolbarAlphaListener(this, toolbarFadeRange))
        val refresh = RefreshLayoutAction(this)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_EXPANDED) bottomSheet.post(refresh)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })
    }

    /** The collapsed sheet is measured again (its peek follows what it holds). */
    fun refreshLayout() = sheet.requestLayout()

    /** [view] (content or footer, where the sheet has one) is measured and laid out again. */
    fun setupView(view: View?) {
        view?.requestLayout()
    }
}
