/*
 * Adapts a bind lambda to ItemAdapter.ItemBinder, forwarding each view and BottomSheetMenuItem to
 * onBind unchanged.
 */
package com.vk.core.ui.bottomsheet

import android.view.View
import com.vk.core.ui.adapter.ItemAdapter

internal class ActionItemClickAdapter(
    private val onBind: ((view: View, item: BottomSheetMenuItem) -> Unit)
) : ItemAdapter.ItemBinder<BottomSheetMenuItem> {
    override fun bind(view: View, item: BottomSheetMenuItem) = onBind.invoke(view, item)
}
