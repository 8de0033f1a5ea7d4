/*
 * Inflates the payment details row without attaching it to the parent and looks up title, then
 * value. It builds ItemPaymentDetailsBinding only if both are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import games.my.cloud.R
import ol.ItemPaymentDetailsBinding

object PaymentHistoryDetailsViewCreator : (ViewGroup) -> ItemPaymentDetailsBinding {
    override fun invoke(parent: ViewGroup): ItemPaymentDetailsBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_details, parent, false)
        // Tracks the id of the first child view that could not be found
        var missingId = R.id.title
        val title = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title)
        if (title != null) {
            missingId = R.id.value
            val value = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.value)
            if (value != null) {
                // The cast fails with ClassCastException if the root is not a ConstraintLayout.
                return ItemPaymentDetailsBinding(view as ConstraintLayout, title, value)
            }
        }
        // Example: title found but value absent leaves missingId as value.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
