package games.my.cloud.feature_settings.adelegates

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as BindingViewHolder

/** A tapped card of the picker: its id goes to [onCardPickerItemClicked]. */
internal class PaymentCardItemClickListener(
    private val binding: BindingViewHolder<PaymentCardItem, *>,
    private val onCardPickerItemClicked: (String) -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View?) = onCardPickerItemClicked(binding.item.id)
}

/** A card's delete tapped: its id goes to [onCardPickerDeleteClicked]. */
internal class PaymentCardDeleteClickListener(
    private val binding: BindingViewHolder<PaymentCardItem, *>,
    private val onCardPickerDeleteClicked: (String) -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View?) = onCardPickerDeleteClicked(binding.item.id)
}
