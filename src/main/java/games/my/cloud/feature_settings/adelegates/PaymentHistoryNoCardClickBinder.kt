package games.my.cloud.feature_settings.adelegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as BindingViewHolder
import databinding.ItemPaymentNoCardBinding
import vk.FilterItem

/**
 * Reads no item data, so the holder's item type is the plain FilterItem.
 */
internal class PaymentHistoryNoCardClickBinder(
    private val delegate: BindingViewHolder<FilterItem, ItemPaymentNoCardBinding>,
    private val onChoiceClicked: () -> Unit,
): () -> Unit {
    override fun invoke() {
        with(delegate.binding) {
            // Replaces any listener set by an earlier bind.
            actionChoose.setOnClickListener { onChoiceClicked.invoke() }
        }
    }
}
