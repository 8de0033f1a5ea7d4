package games.my.cloud.feature_onboarding.adapters

import bindings.OnboardingEverywhereBinding
import delegates.AdapterDelegateScope

internal object OnboardingEverywhereDelegateInit : (AdapterDelegateScope<OnboardingEverywhereItem, OnboardingEverywhereBinding>) -> Unit {
    override fun invoke(adapterDelegate: AdapterDelegateScope<OnboardingEverywhereItem, OnboardingEverywhereBinding>) {
        // The block reads the scope's item when invoked, so it shows the currently bound item.
        adapterDelegate.bindingBlock = OnboardingEverywhereBindingBlock(adapterDelegate)
    }
}
