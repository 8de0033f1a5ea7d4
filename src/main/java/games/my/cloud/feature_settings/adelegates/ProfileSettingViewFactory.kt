/*
 * Inflates the profile field row without attaching it to the parent, requires its title and value
 * text views, and wraps them with the ConstraintLayout root in an ItemProfileSettingBinding.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ItemProfileSettingBinding
import games.my.cloud.R
import androidx.viewbinding.ViewBindings

internal object ProfileSettingViewFactory: (ViewGroup) -> ItemProfileSettingBinding {
    override fun invoke(parent: ViewGroup): ItemProfileSettingBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_setting, parent, false)
        // A missing child throws a NullPointerException with its resource name, so a layout that
        // lacks title or value fails when the row is created.
        val title = ViewBindings.findChildViewById<View>(view, R.id.title) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
        val value = ViewBindings.findChildViewById<View>(view, R.id.value) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.value))
        // The root must be a ConstraintLayout or this cast throws ClassCastException; unlike the
        // copy row, it is passed only once.
        return ItemProfileSettingBinding(view as ConstraintLayout, title, value)
    }
}
