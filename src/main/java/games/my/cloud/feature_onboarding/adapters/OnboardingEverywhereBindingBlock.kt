/*
 * Fills an everywhere-item row from the currently bound item: the image from iconRes, and the
 * title and description text from titleRes and subtitleRes. Values are read on every invoke, so a
 * reused row shows the latest item.
 */
package games.my.cloud.feature_onboarding.adapters

import bindings.OnboardingEverywhereBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterDelegateScope
import games.my.cloud.base.extentions.setIcon

internal class OnboardingEverywhereBindingBlock(
    private val adapterDelegate: AdapterDelegateScope<OnboardingEverywhereItem, OnboardingEverywhereBinding>
) : () -> Unit {
    override fun invoke() {
        adapterDelegate.binding.image.setIcon(adapterDelegate.item.iconRes)
        adapterDelegate.binding.title.setText(adapterDelegate.item.titleRes)
        adapterDelegate.binding.description.setText(adapterDelegate.item.subtitleRes)
    }
}
