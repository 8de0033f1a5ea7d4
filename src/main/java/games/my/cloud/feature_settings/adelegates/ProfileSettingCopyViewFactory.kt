/*
 * Inflates the copy row layout without attaching it, requires its title and value text views, and
 * builds an ItemProfileSettingCopyBinding in which the root and the container are the same
 * ConstraintLayout.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ItemProfileSettingCopyBinding
import games.my.cloud.R
import androidx.viewbinding.ViewBindings

internal object ProfileSettingCopyViewFactory: (ViewGroup) -> ItemProfileSettingCopyBinding {
    override fun invoke(parent: ViewGroup): ItemProfileSettingCopyBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_setting_copy, parent, false)
        // The root layout is also the clickable container
        val layout = view as ConstraintLayout
        // The root cast runs first, so a layout with another root type fails before any child
        // lookup. A missing child throws a NullPointerException that names its ID.
        val title = ViewBindings.findChildViewById<View>(view, R.id.title) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
        val value = ViewBindings.findChildViewById<View>(view, R.id.value) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.value))
        // Because the layout goes in twice, as root and as container, the container's click
        // listener covers the whole row.
        return ItemProfileSettingCopyBinding(layout, layout, title, value)
    }
}
