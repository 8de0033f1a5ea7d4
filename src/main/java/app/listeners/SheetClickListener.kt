/*
 * Click listener that uses type to pick an action on target. The actions are clicking a row's item
 * view, opening another account from the password screen, dismissing an order confirm sheet,
 * confirming a plan cancel, or navigating from the filter or promo-code screen. Each branch casts
 * target to its own class, and any type above 4 falls to the promo-code branch.
 */
package app.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.ui.password.askpassword.VkAskPasswordView
import com.vk.superapp.browser.internal.ui.sheet.VkOrderConfirmSheetDialog
import games.my.cloud.R
import games.my.cloud.feature_plan_cancel.reason_final.PlanCancelFinalFragment
import games.my.cloud.feature_search.FilterFragment
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVFragment

class SheetClickListener(val target: Any, val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // ExoPlayer UI's track row (its holder is private to the library): the row's own click.
                (target as RecyclerView.ViewHolder).itemView.performClick()
            }
            1 -> {
               (target as VkAskPasswordView).presenter.navigator.openAnotherAccount()
            }
            2 -> {
                (target as VkOrderConfirmSheetDialog).run {
                    // The listener hears of the dismissal first; the sheet may be null, and then
                    // only the listener is notified.
                    listener.onDismiss()
                    sheet?.dismiss()
                }
            }
            3 -> {
                (target as PlanCancelFinalFragment).run {
                    viewModel.onCancelConfirm()
                }
            }
            4 -> {
                (target as FilterFragment).run {
                    navigation.navigate(R.id.action_global_libraryFragment)
                }
            }
            else -> {
                (target as PromocodeTVFragment).run {
                    navigation.navigate(R.id.action_global_filterFragment)
                }
            }
        }
    }
}
