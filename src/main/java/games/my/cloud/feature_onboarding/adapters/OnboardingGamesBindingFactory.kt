/*
 * Inflates the games-item layout and checks for image, then title, naming the first missing one in
 * a thrown NullPointerException through the tracked id. Only the ConstraintLayout root and image
 * go into OnboardingGamesBinding. Title must exist but is not kept.
 */
package games.my.cloud.feature_onboarding.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import bindings.OnboardingGamesBinding
import games.my.cloud.R

internal object OnboardingGamesBindingFactory : (ViewGroup) -> OnboardingGamesBinding {
    override fun invoke(parent: ViewGroup): OnboardingGamesBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_games, parent, false)
        // id of the view being checked, reported when it is missing
        var id = R.id.image
        val image = ViewBindings.findChildViewById<View>(view, R.id.image) as ImageView?
        if (image != null) {
            id = R.id.title
            if (ViewBindings.findChildViewById<View>(view, R.id.title) as AppCompatTextView? != null) {
                // topGuide is looked up but not required
                ViewBindings.findChildViewById<View>(view, R.id.topGuide) as Guideline?
                return OnboardingGamesBinding(view as ConstraintLayout, image)
            }
        }
        // getResourceName yields the package:type/name string, so a missing title is reported by
        // name, not by number.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
