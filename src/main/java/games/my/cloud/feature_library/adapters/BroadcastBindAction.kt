/*
 * Renders one broadcast entry each time its holder is bound. It sets the message, underlining one
 * phrase for card-refill items, and wires click handlers on the close button, the optional action
 * button and the root. It also picks the initial focus and starts a fresh ten-second progress
 * animation. The animator field persists between binds of the same holder, so each bind first
 * stops the previous animation before starting its own.
 */
package games.my.cloud.feature_library.adapters

import android.animation.ValueAnimator
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.LinearInterpolator
import databinding.BroadcastItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as ViewBindingHolder
import games.my.cloud.feature_library.DefaultFlags

/**
 * Binds one broadcast item: message text, close and action handlers, focus, and a progress
 * animation started on every bind, in place of the earlier one.
 */
class BroadcastBindAction(
    private val adapterDelegate: ViewBindingHolder<BroadcastItem, BroadcastItemBinding>,
    private val onCloseBroadcastClickListener: (BroadcastItem) -> Unit,
    private val onAdvanceCustomClickListener: () -> Unit
) : () -> Unit {
    /** The progress animation of the item bound last. */
    private var animator: ValueAnimator? = null

    override fun invoke() {
        val messageText = SpannableString(adapterDelegate.item.message)
        // Read once, so the underline and the root click handler follow the same flag value.
        val disabled = DefaultFlags.DISABLED
        if (!disabled
            && adapterDelegate.item.refillCard
        ) {
            val actionText = "привязать банковскую карту"
            // Only the first occurrence is underlined; a message without the phrase stays plain.
            val actionTextIdx = messageText.indexOf(actionText)
            if (actionTextIdx != -1) {
                // 26 is the phrase's length, so a match at index 4 underlines characters 4 to 30.
                messageText.setSpan(UnderlineSpan(), actionTextIdx, actionTextIdx + 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        adapterDelegate.binding.message.text = messageText

        adapterDelegate.binding.close.setOnClickListener(PlanCancelScreenEvent(adapterDelegate, onCloseBroadcastClickListener))

        if (adapterDelegate.item.refillCard) {
            adapterDelegate.binding.action?.apply {
                this.visibility = View.VISIBLE
                this.setOnClickListener(AdvanceClickListener(onAdvanceCustomClickListener))
                // Focus goes to the action button for refill items and to the close button
                // otherwise.
                requestFocus()
            }

            if (!disabled) {
                adapterDelegate.binding.root.setOnClickListener(ScreenEvent(onAdvanceCustomClickListener))
            }
        } else {
            adapterDelegate.binding.close.requestFocus()
        }

        @Suppress("MagicNumber")
        val calcDuration = 10000
        // A rebound holder's earlier animation stops without closing, so it neither moves the bar
        // nor closes the item bound now.
        animator?.removeAllListeners()
        animator?.cancel()
        // The end value is the bar's maximum plus 15, for example 0 to 115 when max is 100, or 0
        // to 15 when there is no progress bar.
        val animator = ValueAnimator.ofInt(0, (adapterDelegate.binding.progressHorizontal?.max ?: 0) + 15)

        animator.setDuration(calcDuration.toLong())
        animator.setInterpolator(LinearInterpolator())
        animator.addUpdateListener(ScreenEvent2(adapterDelegate, animator))
        animator.addListener(BroadcastAnimatorListener(adapterDelegate, onCloseBroadcastClickListener))
        animator.start()
        this.animator = animator
    }
}
