/*
 * Inflates the no-card row layout, looks up its required choose button, and wraps the root and the
 * button in an ItemPaymentNoCardBinding.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import databinding.ItemPaymentNoCardBinding
import games.my.cloud.R
import androidx.viewbinding.ViewBindings

internal object PaymentHistoryNoCardViewFactory: (ViewGroup) -> ItemPaymentNoCardBinding {
    override fun invoke(parent: ViewGroup): ItemPaymentNoCardBinding {
        // Passing parent with attachToRoot false resolves the layout params against the parent but
        // leaves the view detached.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_no_card, parent, false)
        // A missing actionChoose child throws a NullPointerException naming the resource instead
        // of returning a binding with no button.
        val actionChoose = ViewBindings.findChildViewById<View>(view, R.id.actionChoose) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.actionChoose))
        // The cast expects a ConstraintLayout root; any other root type throws ClassCastException.
        return ItemPaymentNoCardBinding(view as ConstraintLayout, actionChoose)
    }
}
