/*
 * Animates a ViewGroup's layout changes in response to LayoutObserver events. The registry maps
 * each view to its TransitionListener. A changed value starts a 300 ms bounds-and-fade transition
 * before the value reaches onPageSelected. A cleared event ends running transitions and then calls
 * onFinished.
 */
package com.vk.auth

import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import observers.LayoutObserver

object TransitionRegistry {
    @JvmField
    val registry = LinkedHashMap<ViewGroup, TransitionListener>()

    class TransitionListener(
            val view: ViewGroup,
            val onPageSelected: (Int) -> Unit,
            val onFinished: () -> Unit
    ) : LayoutObserver.Listener {

        override fun onCleared() {
            // Ending transitions first means onFinished and the following relayout act on final
            // view states, not mid-animation ones.
            TransitionManager.endTransitions(view)
            onFinished()
            view.requestLayout()
        }

        override fun onChanged(value: Int) {
            val transitionSet = TransitionSet().apply {
                addTransition(ChangeBounds())
                addTransition(Fade())
                setInterpolator(DecelerateInterpolator())
                setDuration(300L)
            }
            // beginDelayedTransition must run before onPageSelected: it captures the current
            // layout so the changes the callback makes are animated on the next layout pass.
            TransitionManager.beginDelayedTransition(view, transitionSet)
            onPageSelected(value)
            view.requestLayout()
        }
    }
}
