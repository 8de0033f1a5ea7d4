/*
 * Wires the games delegate: one OnboardingGamesBindingBlock is built per init call and run on
 * every bind, so each bind recomputes the scale and starts a new pan animation.
 */
package games.my.cloud.feature_onboarding.adapters

import bindings.OnboardingGamesBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterDelegateScope

internal object OnboardingGamesDelegateInit : (AdapterDelegateScope<OnboardingGamesItem, OnboardingGamesBinding>) -> Unit {
    override fun invoke(adapterDelegate: AdapterDelegateScope<OnboardingGamesItem, OnboardingGamesBinding>) {
        val bindingBlock = OnboardingGamesBindingBlock(adapterDelegate)
        adapterDelegate.bind { bindingBlock() }
    }
}
