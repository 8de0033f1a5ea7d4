/*
 * Dispatches on a to one of five actions on b, casting b to the type each branch needs. Any value
 * outside 0 to 3 reaches the null-checked callback branch.
 */
package com.my.tracker.obfuscated

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import anim.TopBottomAnimListener
import com.vk.auth.init.carousel.b_2
import com.vk.common.presentation.base.view.swiperefreshlayout.SwipeDrawableRefreshLayout
import com.vk.core.ui.TopBottomAnimView
import com.vk.core.util.Screen

// Runs the action selected by a on b.
class o1_2(@JvmField val b: Any?, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val tracker = b as Context?
                g0_2.e(tracker)
            }
            1 -> {
                val presenter = b as b_2<*, *>
                presenter.Z().p(true)
            }
            2 -> {
                val refreshLayout = b as SwipeDrawableRefreshLayout
                refreshLayout.h()
            }
            3 -> {
                val animView = b as TopBottomAnimView
                // With zero height no new animator is built, but an animator stored earlier, if
                // any, is still started below.
                if (animView.height != 0) {
                    // Example: height 100 on a 1080x2400 screen gives startY 2500 and endY -100.
                    // The view travels from below the screen's larger side to its own height above
                    // its laid-out position.
                    val maxDimension = Math.max(Screen.c().widthPixels, Screen.c().heightPixels)
                    val startY = (animView.height + maxDimension).toFloat()
                    val endY = (animView.height * -1).toFloat()
                    val animator = ObjectAnimator.ofFloat(animView, View.TRANSLATION_Y, startY, endY)
                    animator.duration = 2500L
                    // A repeatCount of -1 is ValueAnimator.INFINITE, and REVERSE makes each 2500
                    // ms pass run back the other way.
                    animator.repeatCount = -1
                    animator.repeatMode = ValueAnimator.REVERSE
                    animator.interpolator = LinearInterpolator()
                    animator.addListener(TopBottomAnimListener(animView))
                    animView.a = animator
                }
                val animatorState = animView.a
                // Starts only when paused or never started, so a running animation is not
                // restarted on every call.
                if (animatorState != null && (animatorState.isPaused || !animatorState.isStarted)) {
                    animatorState.start()
                }
            }
            else -> {
                val callback = b as no.a_2?
                if (callback != null) {
                    callback.q()
                }
            }
        }
    }
}
