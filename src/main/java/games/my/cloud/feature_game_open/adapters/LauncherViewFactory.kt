/*
 * Inflates the launcher row layout without attaching it to the parent, then wraps it in an
 * ItemLauncherBinding for LauncherAdapter's delegate.
 */
package games.my.cloud.feature_game_open.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.ItemLauncherBinding
import games.my.cloud.R

object LauncherViewFactory : (ViewGroup) -> ItemLauncherBinding {
    override fun invoke(parent: ViewGroup): ItemLauncherBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_launcher, parent, false)
        // If the layout has no launcher_iv child, this fails at once and names the resource in the
        // error, instead of returning a binding with a missing button.
        val button = ViewBindings.findChildViewById<View>(view, R.id.launcher_iv) as AppCompatImageButton?
        if (button == null) {
            val resourceName = view.resources.getResourceName(R.id.launcher_iv)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root view must be a ConstraintLayout, or this cast throws.
        return ItemLauncherBinding(view as ConstraintLayout, button)
    }
}
