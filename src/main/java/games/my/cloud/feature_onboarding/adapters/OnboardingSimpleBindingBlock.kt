/*
 * Fills a simple-item row from the currently bound item: the image from iconRes and the title text
 * from titleRes. Both are read on every invoke, so a reused row shows the new item.
 */
package games.my.cloud.feature_onboarding.adapters

import bindings.OnboardingSimpleBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterDelegateScope
import games.my.cloud.base.extentions.setIcon

internal class OnboardingSimpleBindingBlock(
    private val adapterDelegate: AdapterDelegateScope<OnboardingSimpleItem, OnboardingSimpleBinding>
) : () -> Unit {
    override fun invoke() {
        adapterDelegate.binding.image.setIcon(adapterDelegate.item.iconRes)
        adapterDelegate.binding.title.setText(adapterDelegate.item.titleRes)
    }
}
