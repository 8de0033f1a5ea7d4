package com.vk.core.ui.bottomsheet

import android.content.Context

/**
 * A row of an action menu ([ModalBottomSheetMenu]): [id] tells the choice, [textRes] its text,
 * [iconRes] its icon (0: none); a [destructive] row is tinted as such, a [hidden] one shows no
 * icon, and only a [clickable] one's icon takes taps.
 */
class BottomSheetMenuItem(
    val id: Int,
    private val textRes: Int,
    val iconRes: Int = 0,
    val destructive: Boolean = false,
    val hidden: Boolean = false,
    val clickable: Boolean = true,
) {
    fun text(context: Context): CharSequence = context.getString(textRes)
}
