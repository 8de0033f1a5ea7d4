package games.my.cloud.feature_library.adapters

import databinding.CopyrightTVItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as ViewBindingHolder
import games.my.cloud.R
import games.my.cloud.base.extentions.requestFocusSafely

class CopyrightTVBindAction(
    private val adapterDelegate: ViewBindingHolder<CopyrightItem, CopyrightTVItemBinding>
) : () -> Unit {
    override fun invoke() {
        adapterDelegate.binding.root.requestFocusSafely()
        // Pressing up from this item moves focus to the gameFirstCard view.
        adapterDelegate.binding.root.nextFocusUpId = R.id.gameFirstCard
    }
}
