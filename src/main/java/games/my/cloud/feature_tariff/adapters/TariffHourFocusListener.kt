/*
 * Reacts to focus changes on an hour cell inside a RecyclerView laid out by ScaleLayoutManager.
 * When the cell gains focus, it re-selects the layout manager's selectedPosition and turns
 * scrolling off. When the cell loses focus, it turns scrolling back on, so the two branches keep
 * scrolling disabled only while a cell holds focus.
 */
package games.my.cloud.feature_tariff.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.TariffHourViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterDelegateViewHolder

class TariffHourFocusListener(private val adapterDelegate: AdapterDelegateViewHolder<*, *>) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        ((adapterDelegate.binding as TariffHourViewHolder).root.parent as RecyclerView).let { recyclerView ->
            val layoutManager = (recyclerView.layoutManager as ScaleLayoutManager)
            if (hasFocus) {
                TariffHourSelector.select(layoutManager.selectedPosition, recyclerView)
                layoutManager.setScrollEnabled(false)
            } else {
                layoutManager.setScrollEnabled(true)
            }
        }
    }

}
