/*
 * Inflates the picker card row without attaching it, looks up five required children by ID, and
 * returns them with the ConstraintLayout root as an ItemPaymentPickerCardBinding. The lookups run
 * in order, so the first absent child stops construction with a NullPointerException that names
 * its resource.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ItemPaymentPickerCardBinding
import games.my.cloud.R
import androidx.viewbinding.ViewBindings

internal object PaymentPickerCardViewFactory: (ViewGroup) -> ItemPaymentPickerCardBinding {
    override fun invoke(parent: ViewGroup): ItemPaymentPickerCardBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_picker_card, parent, false)
        // A missing view becomes null through the nullable cast and reaches the throw. A view of
        // the wrong type throws ClassCastException instead.
        val delete = ViewBindings.findChildViewById<View>(view, R.id.delete) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.delete))
        // The divider stays a plain View with no cast, so any view type is accepted for it.
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.divider))
        // The active marker and the name must both be AppCompatTextView, because the bind action
        // sets visibility and text on them.
        val paymentActive = ViewBindings.findChildViewById<View>(view, R.id.paymentActive) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.paymentActive))
        val paymentName = ViewBindings.findChildViewById<View>(view, R.id.paymentName) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.paymentName))
        val paymentType = ViewBindings.findChildViewById<View>(view, R.id.paymentType) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.paymentType))
        // The argument order must match the binding constructor: root, delete, divider,
        // paymentActive, paymentName, paymentType.
        return ItemPaymentPickerCardBinding(
            view as ConstraintLayout,
            delete,
            divider,
            paymentActive,
            paymentName,
            paymentType,
        )
    }
}
