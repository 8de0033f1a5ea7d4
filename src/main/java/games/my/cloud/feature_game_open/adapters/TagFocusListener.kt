/*
 * Scales a tag row up when it gains focus and back down when it loses it. One of two animation
 * resources is played on the holder's root view, not on the view passed in. Every focus change
 * starts a new animation.
 */
package games.my.cloud.feature_game_open.adapters

import android.view.View
import databinding.ItemTagBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as BindingViewHolder
import games.my.cloud.R
import games.my.cloud.base.extentions.animateView

class TagFocusListener(val adapterDelegate: BindingViewHolder<TagItem, ItemTagBinding>) :
    View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        animateView(
            if (hasFocus) {
                R.anim.scale_secondary_focused_tv
            } else {
                R.anim.scale_secondary_unfocused_tv
            },
            adapterDelegate.binding.root
        )
    }
}
