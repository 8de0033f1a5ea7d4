package games.my.cloud.feature_library.adapters

import databinding.CopyrightTVItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as ViewBindingHolder

object CopyrightTVBindInit : (ViewBindingHolder<CopyrightItem, CopyrightTVItemBinding>) -> Unit {
    override fun invoke(adapterDelegate: ViewBindingHolder<CopyrightItem, CopyrightTVItemBinding>) {
        // One action per holder; each bind of that holder runs it again.
        val onBind = CopyrightTVBindAction(adapterDelegate)
        adapterDelegate.bind { onBind() }
    }
}
