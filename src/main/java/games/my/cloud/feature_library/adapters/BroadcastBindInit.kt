/*
 * Registers the broadcast bind step on a holder when the holder is created.
 */
package games.my.cloud.feature_library.adapters

import databinding.BroadcastItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as ViewBindingHolder

class BroadcastBindInit(
    private val onAdvanceCustomClickListener: () -> Unit,
    private val onCloseBroadcastClickListener: (BroadcastItem) -> Unit
) : (ViewBindingHolder<BroadcastItem, BroadcastItemBinding>) -> Unit {

    override fun invoke(adapterDelegate: ViewBindingHolder<BroadcastItem, BroadcastItemBinding>) {
        // Created once per holder, so its saved animator carries over to every later bind of that
        // holder and can be cancelled there.
        val onBind = BroadcastBindAction(
            adapterDelegate,
            onCloseBroadcastClickListener,
            onAdvanceCustomClickListener
        )
        adapterDelegate.bind { onBind() }
    }
}
