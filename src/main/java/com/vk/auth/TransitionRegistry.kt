package com.vk.auth

import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import observers.LayoutObserver

object TransitionRegistry {
    @JvmField
    val registry: LinkedHashMap<*, *> = LinkedHashMap<Any?, Any?>()

    class TransitionListener(
            val parent: ViewGroup,
            val changeCallback: (Int) -> Unit,
            val clearCallback: () -> Unit
    ) : LayoutObserver.Listener {

        // Clears the parent's transition before the callback, then relayouts.
        override fun onCleared() {
            i3.z_2.a(parent, null)
            clearCallback()
            parent.requestLayout()
        }

        // The callback runs after the transition is set on the parent and before requestLayout, so
        // the next layout pass sees the new value.
        override fun onChanged(value: Int) {
            val transitionSet = i3.a0_2().apply {
                O(i3.h_2())
                O(i3.c_2())
                Q(DecelerateInterpolator())
                P(300L)
            }
            i3.z_2.a(parent, transitionSet)
            changeCallback(value)
            parent.requestLayout()
        }
    }
}
