/*
 * Base for menus shown in a modal bottom sheet, with a helper that builds and shows the file
 * chooser's menu. show builds an ItemAdapter from the action row layout, an ActionItemDelegate
 * holding the resolved theme colors and a click action, and a per-item binder. It loads the
 * chooser's fileTypes and shows the sheet through ModalBottomSheet.Builder with dismiss and cancel
 * actions.
 */
package com.vk.core.ui.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.adapter.ItemAdapter
import com.vk.superapp.browser.internal.utils.FileChooserBottomSheet
import games.my.cloud.R

abstract class ModalBottomSheetMenu(flags: Int) {

    constructor() : this(0)

    var sheet: ModalBottomSheet? = null

    abstract fun bindMenu(context: Context, action: BottomSheetMenuItem)

    open fun onDismissed() {}

    val itemListener: MenuCallbacks.ItemListener? = null

    companion object {

        internal fun show(chooser: FileChooserBottomSheet, context: Context) {
            with(chooser) {
                // Inside with(chooser), fileTypes and sheet are read and written on the chooser.
                val bindAction = ItemBindAction(chooser, context)

                // Colors are resolved once from the context's theme and shared by every row the
                // delegate binds.
                val accentColor = resolveColor(R.attr.vk_action_sheet_action_foreground, context)
                val defaultTextColor = resolveColor(R.attr.vk_text_primary, context)
                val destructiveColor = resolveColor(R.attr.vk_destructive, context)

                @LayoutRes val layoutId: Int? = R.layout.actions_popup_item
                val delegate = ActionItemDelegate(
                    defaultTextColor,
                    context,
                    destructiveColor,
                    accentColor,
                    ItemClickAction(chooser)
                )
                val binder = ActionItemClickAdapter(bindAction)
                // layoutId is given a non-null resource just above, so this check passes and
                // smart-casts it to Int for ItemAdapter.
                require(layoutId != null) { "You should provide layout or inflater and layoutId to inflate!" }
                val adapter = ItemAdapter(LayoutInflater.from(context), layoutId, false, delegate, binder)

                // Items are set before the sheet is built, so the list is already filled when it
                // is shown.
                adapter.setItems(fileTypes)

                // The shown sheet is kept in sheet; "picker_menu_tag" is the tag it is shown
                // under.
                sheet = ModalBottomSheet.Builder(context).apply {
                    // The dismiss and cancel actions both receive the chooser.
                    onDismissListener = DismissAction(chooser)
                    setup(adapter, true)

                    onCancelListener = CancelAction(chooser)
                }.show("picker_menu_tag")
            }
        }
    }
}
