package games.my.cloud.feature_library.adapters

import databinding.CopyrightTVItemBinding
import delegate.ViewBindingHolder

object CopyrightTVBindInit : (ViewBindingHolder<CopyrightItem, CopyrightTVItemBinding>) -> Unit {
    override fun invoke(adapterDelegate: ViewBindingHolder<CopyrightItem, CopyrightTVItemBinding>) {
        // Replaces onBind with an action bound to this holder.
        adapterDelegate.onBind = CopyrightTVBindAction(adapterDelegate)
    }
}
