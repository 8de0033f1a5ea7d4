package games.my.cloud.feature_library.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import databinding.BroadcastItemBinding
import games.my.cloud.R
import views.ViewFinder

/**
 * Inflates item_broadcast without attaching it to the parent. close and message are required;
 * action and progress_horizontal may be absent and are passed on as null.
 */
object BroadcastViewCreator : (ViewGroup) -> BroadcastItemBinding {
    override fun invoke(parent: ViewGroup): BroadcastItemBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_broadcast, parent, false)
        val action = ViewFinder.findChildView(R.id.action, view) as AppCompatButton?
        // Tracks the required view that is checked next, for the error message
        var missingId = R.id.close
        // close is checked before message, so the error names the first required view that is
        // absent.
        val close = ViewFinder.findChildView(R.id.close, view)
        if (close != null) {
            missingId = R.id.message
            val message = ViewFinder.findChildView(R.id.message, view) as AppCompatTextView?
            if (message != null) {
                val progressHorizontal =
                    ViewFinder.findChildView(R.id.progress_horizontal, view) as LinearProgressIndicator?
                return BroadcastItemBinding(view, action, close, message, progressHorizontal)
            }
        }
        // Reached only when a required view is missing. The message carries its resource name
        // rather than the raw id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
