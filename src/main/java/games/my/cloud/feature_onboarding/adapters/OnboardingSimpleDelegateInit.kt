/*
 * Wires the simple delegate by building one OnboardingSimpleBindingBlock and calling it from the
 * bind callback, so every bind rewrites the icon and title.
 */
package games.my.cloud.feature_onboarding.adapters

import bindings.OnboardingSimpleBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterDelegateScope

internal object OnboardingSimpleDelegateInit : (AdapterDelegateScope<OnboardingSimpleItem, OnboardingSimpleBinding>) -> Unit {
    override fun invoke(adapterDelegate: AdapterDelegateScope<OnboardingSimpleItem, OnboardingSimpleBinding>) {
        val bindingBlock = OnboardingSimpleBindingBlock(adapterDelegate)
        adapterDelegate.bind { bindingBlock() }
    }
}
