package games.my.cloud.feature_search.adapters

import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import games.my.cloud.R
import recycler.ListAdapter
import wk.AdapterDelegate

/**
 * The search filters: section titles, and check boxes whose changes go to [onChecked].
 */
class FilterAdapter(
    onChecked: (FilterCheckType, String, Boolean) -> Unit,
) : ListAdapter(
    AdapterDelegate<FilterType, ViewBinding>(
        { parent -> LayoutInflater.from(parent.context).inflate(R.layout.item_filter_type, parent, false).let { ViewBinding { it } } },
        { it is FilterType },
    ) {
        bind { (binding.root as TextView).text = item.title }
    },
    AdapterDelegate<CheckboxFilterItem, ViewBinding>(
        { parent -> LayoutInflater.from(parent.context).inflate(R.layout.item_filter_checkbox, parent, false).let { ViewBinding { it } } },
        { it is CheckboxFilterItem },
    ) {
        val box = binding.root as CheckBox
        box.setOnClickListener {
            // A row left unchanged by a new list still holds the older list's item: tick the shown list's.
            ((bindingAdapter as ListAdapter).items[bindingAdapterPosition] as CheckboxFilterItem).isChecked = box.isChecked
            onChecked(item.type, item.id, box.isChecked)
        }
        bind {
            box.text = item.title
            box.isChecked = item.isChecked
        }
    },
)
