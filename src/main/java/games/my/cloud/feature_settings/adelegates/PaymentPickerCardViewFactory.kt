package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ItemPaymentPickerCardBinding
import games.my.cloud.R
import views.ViewLookup

internal object PaymentPickerCardViewFactory: (ViewGroup) -> ItemPaymentPickerCardBinding {
    override fun invoke(parent: ViewGroup): ItemPaymentPickerCardBinding {
        // Inflated against the parent for its layout params but not attached, so the caller adds
        // it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_picker_card, parent, false)
        // Each required child is looked up by ID. A missing one throws with its resource name, so
        // a layout edit fails when the row is created rather than at bind time.
        val delete = ViewLookup.findChildViewById(R.id.delete, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.delete))
        // The divider is kept as a plain View, so any view type fits this ID.
        val divider = ViewLookup.findChildViewById(R.id.divider, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.divider))
        val paymentActive = ViewLookup.findChildViewById(R.id.paymentActive, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.paymentActive))
        val paymentName = ViewLookup.findChildViewById(R.id.paymentName, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.paymentName))
        val paymentType = ViewLookup.findChildViewById(R.id.paymentType, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.paymentType))
        // The root must stay a ConstraintLayout or this cast throws.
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
