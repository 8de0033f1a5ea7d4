package games.my.cloud.feature_onboarding.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.core.ViewFinder
import bindings.OnboardingEverywhereBinding
import games.my.cloud.R

/**
 * Inflates item_onboarding_everywhere without attaching it and requires description, image and
 * title in that order; a view of another type fails the cast.
 */
internal object OnboardingEverywhereBindingFactory : (ViewGroup) -> OnboardingEverywhereBinding {
    override fun invoke(parent: ViewGroup): OnboardingEverywhereBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_everywhere, parent, false)
        // id of the view being checked, reported when it is missing
        var id = R.id.description
        val description = ViewFinder.findView(R.id.description, view) as AppCompatTextView?
        if (description != null) {
            id = R.id.image
            val image = ViewFinder.findView(R.id.image, view) as ImageView?
            if (image != null) {
                id = R.id.title
                val title = ViewFinder.findView(R.id.title, view) as AppCompatTextView?
                if (title != null) {
                    // topGuide is looked up but not required
                    ViewFinder.findView(R.id.topGuide, view) as Guideline?
                    return OnboardingEverywhereBinding(view as ConstraintLayout, description, image, title)
                }
            }
        }
        // Reached only after a null lookup, with id naming the first missing view; later ones go
        // unchecked.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
