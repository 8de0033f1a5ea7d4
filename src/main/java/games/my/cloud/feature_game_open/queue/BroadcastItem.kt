package games.my.cloud.feature_game_open.queue

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import games.my.cloud.base.extentions.hide

/**
 * The queue's opening animation (a GIF played once) ended: it leaves the screen.
 */
class BroadcastItem(private val fragment: GameQueueFragment) : Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable?) {
        if (fragment.view != null) fragment.getBinding().hole.hide()
    }
}
