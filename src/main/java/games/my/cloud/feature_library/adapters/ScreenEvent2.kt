package games.my.cloud.feature_library.adapters

import android.animation.ValueAnimator
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as ViewBindingHolder
import databinding.BroadcastItemBinding

/**
 * Moves a broadcast's progress bar with [animator]'s value, the time the broadcast has been shown.
 */
class ScreenEvent2(
    private val adapterDelegate: ViewBindingHolder<BroadcastItem, BroadcastItemBinding>,
    private val animator: ValueAnimator,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        adapterDelegate.binding.progressHorizontal?.progress = animator.animatedValue as Int
    }
}
