package wk

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import vk.FilterItem

/**
 * One row type of a [recycler.ListAdapter]: [viewFactory] inflates the row, [matcher] picks the
 * items it shows, and [init] runs once for each created row, typically to set its bind block.
 */
inline fun <reified I : FilterItem, B : ViewBinding> AdapterDelegate(
    noinline viewFactory: (ViewGroup) -> B,
    noinline matcher: (FilterItem) -> Boolean,
    noinline init: AdapterDelegateViewBindingViewHolder<I, B>.() -> Unit,
): AdapterDelegate<List<FilterItem>> = adapterDelegateViewBinding(
    { _, parent -> viewFactory(parent) },
    { item, _, _ -> matcher(item) },
    block = init,
)
