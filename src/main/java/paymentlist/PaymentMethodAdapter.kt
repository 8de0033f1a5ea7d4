package paymentlist

import databinding.ItemPaymentPickerCardBinding
import games.my.cloud.feature_settings.adelegates.PaymentCardItem
import games.my.cloud.feature_settings.adelegates.PaymentPickerCardDelegateInit
import games.my.cloud.feature_settings.adelegates.PaymentPickerCardItemFilter
import games.my.cloud.feature_settings.adelegates.PaymentPickerCardViewFactory
import recycler.ListAdapter
import wk.AdapterDelegate

/**
 * The cards of the card picker: a tapped card's id goes to [onItemClicked], a card's delete to
 * [onItemDeleted].
 */
class PaymentMethodAdapter(onItemClicked: (String) -> Unit, onItemDeleted: (String) -> Unit) : ListAdapter(
    AdapterDelegate<PaymentCardItem, ItemPaymentPickerCardBinding>(
        PaymentPickerCardViewFactory,
        PaymentPickerCardItemFilter,
        PaymentPickerCardDelegateInit(onItemClicked, onItemDeleted),
    ),
)
