package games.my.cloud.feature_game_open.adapters

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import coil.c_2
import common.ViewFinder
import databinding.ItemTagBinding
import games.my.cloud.R

object TagViewFactory : (ViewGroup) -> ItemTagBinding {
    override fun invoke(parent: ViewGroup): ItemTagBinding {
        val view = c_2.d(parent, "parent", parent, R.layout.item_tag, parent, false)
        // A missing tag_tv throws with its resource name at inflation, not later at bind.
        val textView = ViewFinder.findChildById(R.id.tag_tv, view) as AppCompatTextView?
        if (textView == null) {
            val resourceName = view.resources.getResourceName(R.id.tag_tv)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The layout root must be a ConstraintLayout, otherwise this cast throws.
        return ItemTagBinding(view as ConstraintLayout, textView)
    }
}
