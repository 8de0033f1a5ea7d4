/*
 * Inflates the payment header row without attaching it to the parent. It requires a header text
 * view, wrapping it with the ConstraintLayout root in ItemPaymentHeaderBinding, or throwing a
 * NullPointerException that names the header resource.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import games.my.cloud.R
import ol.ItemPaymentHeaderBinding

object PaymentHistoryHeaderViewCreator : (ViewGroup) -> ItemPaymentHeaderBinding {
    override fun invoke(parent: ViewGroup): ItemPaymentHeaderBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_header, parent, false)
        val header = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.header)
        if (header == null) {
            val resourceName = view.resources.getResourceName(R.id.header)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast throws ClassCastException if the layout root is another view type.
        return ItemPaymentHeaderBinding(view as ConstraintLayout, header)
    }
}
