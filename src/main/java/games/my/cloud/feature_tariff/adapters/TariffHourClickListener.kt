/*
 * Handles a click on an hour cell. It finds the RecyclerView that holds the cell's root view and
 * passes the holder's current bindingAdapterPosition to TariffHourSelector.select; the cast
 * assumes the root's direct parent is that RecyclerView.
 */
package games.my.cloud.feature_tariff.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.TariffHourViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterDelegateViewHolder

class TariffHourClickListener(private val adapterDelegate: AdapterDelegateViewHolder<*, *>) : View.OnClickListener {

    override fun onClick(v: View) {
        ((adapterDelegate.binding as TariffHourViewHolder).root.parent as RecyclerView).let { recyclerView ->
            TariffHourSelector.select(adapterDelegate.bindingAdapterPosition, recyclerView)
        }
    }

}
