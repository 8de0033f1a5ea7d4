package com.vk.core.ui.bottomsheet

import android.content.Context
import android.content.DialogInterface
import android.view.View

/** Binds a menu row: its tap hands the item to the menu, then closes the sheet. */
internal class ItemBindAction(private val menu: ModalBottomSheetMenu, private val context: Context) :
    (View, BottomSheetMenuItem) -> Unit {
    override fun invoke(view: View, item: BottomSheetMenuItem) = view.setOnClickListener {
        menu.bindMenu(context, item)
        menu.sheet?.dismiss()
    }
}

/** A tap on a row's icon is a tap on the row. */
internal class ItemClickAction(private val menu: ModalBottomSheetMenu) : (View) -> Unit {
    override fun invoke(view: View) {
        (view.parent as View).performClick()
    }
}

/** The menu's sheet is gone: the menu is told. */
internal class DismissAction(private val menu: ModalBottomSheetMenu) : ModalDismissListener {
    override fun onDismiss() = menu.onDismissed()
}

/** The menu was closed without a pick (back, a tap outside): its sheet is not kept. */
internal class CancelAction(private val menu: ModalBottomSheetMenu) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        menu.sheet = null
    }
}

/** Calls [onClick] with the [view] it was set on. */
internal class ActionItemClickListener(private val onClick: (View) -> Unit, private val view: View) : View.OnClickListener {
    override fun onClick(clicked: View) {
        onClick.invoke(view)
    }
}
