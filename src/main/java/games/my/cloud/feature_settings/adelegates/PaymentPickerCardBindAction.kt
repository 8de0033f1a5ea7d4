/*
 * Fills a payment card row from the holder's current PaymentCardItem on each bind. It shows the
 * active marker and the divider according to the item's flags, sets the name and the type icon,
 * and wires the row and delete clicks to listeners built from the holder and the callbacks.
 */
package games.my.cloud.feature_settings.adelegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as BindingViewHolder
import databinding.ItemPaymentPickerCardBinding
import games.my.cloud.base.extentions.hide
import games.my.cloud.base.extentions.setVisible

internal class PaymentPickerCardBindAction(
    private val binding: BindingViewHolder<PaymentCardItem, ItemPaymentPickerCardBinding>,
    private val onCardPickerItemClicked: (String) -> Unit,
    private val onCardPickerDeleteClicked: (String) -> Unit,
): () -> Unit {
    override fun invoke() {
        with(binding.binding) {
            paymentActive.setVisible(binding.item.isActive)
            // The delete icon is hidden on every bind, whatever the item holds.
            delete.hide()
            divider.setVisible(binding.item.showDivider)

            paymentName.setText(binding.item.name)
            paymentType.setImageResource(binding.item.typeIconRes)

            // Each bind installs new listeners, replacing those left on a reused row.
            root.setOnClickListener(PaymentCardItemClickListener(
                binding = binding,
                onCardPickerItemClicked = onCardPickerItemClicked,
            ))

            delete.setOnClickListener(PaymentCardDeleteClickListener(
                binding = binding,
                onCardPickerDeleteClicked = onCardPickerDeleteClicked,
            ))
        }
    }
}
