/*
 * Routes a click to one of three targets chosen by id: a consent item holder, a check presenter's
 * resend, or a confirmation bottom sheet. target must have the type its id expects, or the cast
 * throws ClassCastException.
 */
package com.vk.auth.passport

import android.view.View
import com.vk.auth.ui.consent.ConsentItemsAdapter
import com.vk.auth.verification.base.BaseCheckFragment
import com.vk.auth.verification.base.BaseCheckPresenter2
import com.vk.core.ui.bottomsheet.ConfirmationBottomSheet

class DialogClickListener(
    val target: Any,
    val id: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(id) {
            1 -> {
                val holder = target as ConsentItemsAdapter.ItemViewHolder
                val item = holder.item
                // A holder with no bound item ignores the click.
                if (item != null) {
                    holder.onItemClick(item)
                }
            }
            2 -> ((target as BaseCheckFragment<*>).presenter as BaseCheckPresenter2<*>).onResendClick()
            else -> {
                val sheet = target as ConfirmationBottomSheet
                sheet.listener?.onPositive()
                // The sheet is dismissed even when no listener is set, because the null-safe call
                // only skips onPositive.
                sheet.dismiss()
            }
        }
    }
}
