package games.my.cloud.feature_library.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.CopyrightTVItemBinding
import games.my.cloud.R
import androidx.viewbinding.ViewBindings

object CopyrightTVViewCreator : (ViewGroup) -> CopyrightTVItemBinding {
    override fun invoke(parent: ViewGroup): CopyrightTVItemBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_copyright_tv, parent, false)
        // Tracks the required view that is checked next, for the error message
        var missingId = R.id.copyright
        // The found views serve only as a presence check; the binding gets the root alone.
        if ((ViewBindings.findChildViewById<View>(view, R.id.copyright) as AppCompatTextView?) != null) {
            missingId = R.id.supportEmail
            if ((ViewBindings.findChildViewById<View>(view, R.id.supportEmail) as AppCompatTextView?) != null) {
                // The root must be a ConstraintLayout, or the cast throws ClassCastException.
                return CopyrightTVItemBinding(view as ConstraintLayout)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
