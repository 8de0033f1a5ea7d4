package games.my.cloud.feature_library.adapters

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as ViewBindingHolder
import databinding.BroadcastItemBinding

/**
 * The close button of a broadcast: hands the broadcast the row shows now to [onClose].
 */
class PlanCancelScreenEvent(
    private val adapterDelegate: ViewBindingHolder<BroadcastItem, BroadcastItemBinding>,
    private val onClose: (BroadcastItem) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View?) = onClose(adapterDelegate.item)
}
