/*
 * A bind action that does nothing when invoked, for the about item.
 */
package games.my.cloud.feature_onboarding.adapters

internal object OnboardingAboutBindingBlock : () -> Unit {
    override fun invoke() {}
}
