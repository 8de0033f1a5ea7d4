/*
 * Inflates the payment row without attaching it to the parent, then looks up amount, paymentName
 * and paymentTime in that order. When all three text views exist, they and the ConstraintLayout
 * root go into ItemPaymentBinding. Otherwise it throws a NullPointerException naming the first id
 * that was not found.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import games.my.cloud.R
import ol.ItemPaymentBinding

object PaymentHistoryItemViewCreator : (ViewGroup) -> ItemPaymentBinding {
    override fun invoke(parent: ViewGroup): ItemPaymentBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_payment, parent, false)
        // Tracks the id of the first child view that could not be found
        var missingId = R.id.amount
        val amount = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.amount)
        if (amount != null) {
            missingId = R.id.paymentName
            val paymentName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.paymentName)
            if (paymentName != null) {
                missingId = R.id.paymentTime
                val paymentTime = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.paymentTime)
                if (paymentTime != null) {
                    // The cast fails with ClassCastException if the layout root is not a
                    // ConstraintLayout.
                    return ItemPaymentBinding(view as ConstraintLayout, amount, paymentName, paymentTime)
                }
            }
        }
        // Example: amount found but paymentName absent stops the search with missingId as
        // paymentName, so paymentTime is never checked.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
