/*
 * Wires the everywhere delegate by building one OnboardingEverywhereBindingBlock for the delegate
 * and calling it on each bind.
 */
package games.my.cloud.feature_onboarding.adapters

import bindings.OnboardingEverywhereBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterDelegateScope

internal object OnboardingEverywhereDelegateInit : (AdapterDelegateScope<OnboardingEverywhereItem, OnboardingEverywhereBinding>) -> Unit {
    override fun invoke(adapterDelegate: AdapterDelegateScope<OnboardingEverywhereItem, OnboardingEverywhereBinding>) {
        // Created once here and captured by the lambda, so repeated binds reuse the same block.
        val bindingBlock = OnboardingEverywhereBindingBlock(adapterDelegate)
        adapterDelegate.bind { bindingBlock() }
    }
}
