package com.vk.core.ui.bottomsheet

/** A row of an action sheet: [iconRes] (0: none) and the text [textRes]; [id] and [value] tell the choice. */
class ActionItem(val id: Int, val iconRes: Int, val textRes: Int, val value: Int)
