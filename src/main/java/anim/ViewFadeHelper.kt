package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import java.lang.ref.WeakReference

/** The running fade-in or fade-out of a view. */
class ViewFadeHelper(view: View?) {
    val viewRef = WeakReference(view)
    var showAnimator: ObjectAnimator? = null
    var hideAnimator: ObjectAnimator? = null
}

/** Ends a fade-in. */
class FadeInListener(private val helper: ViewFadeHelper) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        helper.showAnimator = null
    }
}

/** Ends a fade-out: the view is gone. */
class FadeOutListener(private val helper: ViewFadeHelper, private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (helper.hideAnimator === animation) view.visibility = View.GONE
        helper.hideAnimator = null
    }
}
