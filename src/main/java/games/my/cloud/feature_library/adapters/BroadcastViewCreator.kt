/*
 * Inflates the broadcast item layout and wraps its views in a binding. The close button and the
 * message text are required and are checked in that order. The action button and the progress bar
 * may be absent and pass through as null.
 */
package games.my.cloud.feature_library.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import databinding.BroadcastItemBinding
import games.my.cloud.R
import androidx.viewbinding.ViewBindings

object BroadcastViewCreator : (ViewGroup) -> BroadcastItemBinding {
    override fun invoke(parent: ViewGroup): BroadcastItemBinding {
        // attachToRoot is false because the list adds the view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_broadcast, parent, false)
        val action = ViewBindings.findChildViewById<View>(view, R.id.action) as AppCompatButton?
        // Tracks the required view that is checked next, for the error message
        var missingId = R.id.close
        val close = ViewBindings.findChildViewById<View>(view, R.id.close)
        if (close != null) {
            missingId = R.id.message
            val message = ViewBindings.findChildViewById<View>(view, R.id.message) as AppCompatTextView?
            if (message != null) {
                val progressHorizontal =
                    ViewBindings.findChildViewById<View>(view, R.id.progress_horizontal) as LinearProgressIndicator?
                return BroadcastItemBinding(view, action, close, message, progressHorizontal)
            }
        }
        // If close exists but message does not, missingId is message, so the error names the first
        // missing required view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
