package games.my.cloud.feature_settings.adelegates

import adapterdsl.BindingViewHolder
import databinding.ItemPaymentNoCardBinding

/**
 * Reads no item data, so the holder's item type is Any.
 */
internal class PaymentHistoryNoCardClickBinder(
    private val delegate: BindingViewHolder<Any, ItemPaymentNoCardBinding>,
    private val onChoiceClicked: () -> Unit,
): () -> Unit {
    override fun invoke() {
        with(delegate.viewBinding) {
            // Replaces any listener set by an earlier bind.
            actionChoose.setOnClickListener { onChoiceClicked.invoke() }
        }
    }
}
