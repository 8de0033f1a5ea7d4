/*
 * Inflates the payment card row without attaching it to the parent, then looks up required
 * children in a fixed order: more, paymentName, paymentType. When all three exist, the
 * ConstraintLayout root, name text and type image are wrapped in ItemPaymentCardBinding. Otherwise
 * it throws a NullPointerException naming the first id not found.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import games.my.cloud.R
import ol.ItemPaymentCardBinding

object PaymentHistoryCardViewCreator : (ViewGroup) -> ItemPaymentCardBinding {
    override fun invoke(parent: ViewGroup): ItemPaymentCardBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_card, parent, false)
        // Tracks the id of the first child view that could not be found
        var missingId = R.id.more
        // more must be present for the binding to be built, though only paymentName and
        // paymentType are passed into it.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.more) != null) {
            missingId = R.id.paymentName
            val paymentName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.paymentName)
            if (paymentName != null) {
                missingId = R.id.paymentType
                val paymentType = ViewBindings.findChildViewById<ImageView>(view, R.id.paymentType)
                if (paymentType != null) {
                    // The cast throws ClassCastException if the layout root is not a
                    // ConstraintLayout.
                    return ItemPaymentCardBinding(view as ConstraintLayout, paymentName, paymentType)
                }
            }
        }
        // Example: more and paymentName found but paymentType absent leaves missingId as
        // paymentType, and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
