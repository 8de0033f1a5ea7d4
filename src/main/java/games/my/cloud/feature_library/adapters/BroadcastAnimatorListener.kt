package games.my.cloud.feature_library.adapters

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as ViewBindingHolder
import databinding.BroadcastItemBinding

/**
 * Closes a broadcast when its time is up, as its close button does.
 */
class BroadcastAnimatorListener(
    private val adapterDelegate: ViewBindingHolder<BroadcastItem, BroadcastItemBinding>,
    private val onClose: (BroadcastItem) -> Unit,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = onClose(adapterDelegate.item)
}
