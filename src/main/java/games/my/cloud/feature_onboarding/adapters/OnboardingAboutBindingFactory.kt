package games.my.cloud.feature_onboarding.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.core.ViewFinder
import bindings.OnboardingAboutBinding
import games.my.cloud.R
import games.my.cloud.feature_onboarding.MovingDashView

/**
 * Inflates item_onboarding_about without attaching it to parent and checks the required views in a
 * fixed order; the first missing one ends the chain.
 */
internal object OnboardingAboutBindingFactory : (ViewGroup) -> OnboardingAboutBinding {
    override fun invoke(parent: ViewGroup): OnboardingAboutBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_about, parent, false)
        // id of the view being checked, reported when it is missing
        var id = R.id.centerLeft
        val centerLeft = ViewFinder.findView(R.id.centerLeft, view)
        if (centerLeft != null) {
            id = R.id.centerRight
            val centerRight = ViewFinder.findView(R.id.centerRight, view)
            if (centerRight != null) {
                id = R.id.description
                // description, dots, imageLeft, imageRight and title must exist with these types,
                // though only centerLeft and centerRight reach the binding.
                if (ViewFinder.findView(R.id.description, view) as AppCompatTextView? != null) {
                    id = R.id.dots
                    if (ViewFinder.findView(R.id.dots, view) as MovingDashView? != null) {
                        id = R.id.imageLeft
                        if (ViewFinder.findView(R.id.imageLeft, view) as ImageView? != null) {
                            id = R.id.imageRight
                            if (ViewFinder.findView(R.id.imageRight, view) as ImageView? != null) {
                                id = R.id.title
                                if (ViewFinder.findView(R.id.title, view) as AppCompatTextView? != null) {
                                    // topGuide is looked up but not required
                                    ViewFinder.findView(R.id.topGuide, view) as Guideline?
                                    return OnboardingAboutBinding(view as ConstraintLayout, centerLeft, centerRight)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then names that first missing view, so
        // later ones are not reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
