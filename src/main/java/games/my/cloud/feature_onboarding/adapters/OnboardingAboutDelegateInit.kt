/*
 * Sets up the about delegate by registering a bind callback that runs OnboardingAboutBindingBlock,
 * so binding an about item leaves the inflated views as the layout defines them.
 */
package games.my.cloud.feature_onboarding.adapters

import bindings.OnboardingAboutBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterDelegateScope

internal object OnboardingAboutDelegateInit : (AdapterDelegateScope<OnboardingAboutItem, OnboardingAboutBinding>) -> Unit {
    override fun invoke(adapterDelegate: AdapterDelegateScope<OnboardingAboutItem, OnboardingAboutBinding>) {
        adapterDelegate.bind { OnboardingAboutBindingBlock() }
    }
}
