package com.vk.core.ui.bottomsheet

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A sheet of choices: a tap calls [bindMenu] with its item and closes it; any close calls [onDismissed]. */
abstract class BottomSheetMenu(private val themeRes: Int) {

    abstract fun bindMenu(context: Context?, item: BottomSheetMenuItem)

    open fun onDismissed() {}

    fun show(context: Context, items: List<BottomSheetMenuItem>): Dialog {
        val dialog = BottomSheetDialog(context, themeRes)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        items.forEach { item ->
            list.addView(Button(context).apply {
                text = item.title
                setOnClickListener {
                    bindMenu(context, item)
                    dialog.dismiss()
                }
            })
        }
        dialog.setContentView(list)
        dialog.setOnDismissListener { onDismissed() }
        dialog.show()
        return dialog
    }
}

class BottomSheetMenuItem(val id: Int, val title: String)
