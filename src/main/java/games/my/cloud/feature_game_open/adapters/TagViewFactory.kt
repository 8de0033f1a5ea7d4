/*
 * Inflates the tag row layout without attaching it to the parent, then wraps it in an
 * ItemTagBinding for TagAdapter's delegate.
 */
package games.my.cloud.feature_game_open.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.ItemTagBinding
import games.my.cloud.R

object TagViewFactory : (ViewGroup) -> ItemTagBinding {
    override fun invoke(parent: ViewGroup): ItemTagBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tag, parent, false)
        // If the layout has no tag_tv child, this fails at once and names the resource in the
        // error, instead of returning a binding with a missing text view.
        val textView = ViewBindings.findChildViewById<View>(view, R.id.tag_tv) as AppCompatTextView?
        if (textView == null) {
            val resourceName = view.resources.getResourceName(R.id.tag_tv)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root view must be a ConstraintLayout, or this cast throws.
        return ItemTagBinding(view as ConstraintLayout, textView)
    }
}
