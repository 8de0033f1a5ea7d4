/*
 * Inflates the simple-item layout and returns an OnboardingSimpleBinding with the root, image and
 * title. Image is checked before title, and id is updated before each check, so the thrown
 * NullPointerException names the first missing view. TopGuide may be absent.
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
import bindings.OnboardingSimpleBinding
import games.my.cloud.R

internal object OnboardingSimpleBindingFactory : (ViewGroup) -> OnboardingSimpleBinding {
    override fun invoke(parent: ViewGroup): OnboardingSimpleBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_simple, parent, false)
        // id of the view being checked, reported when it is missing
        var id = R.id.image
        // A view of another class fails the cast with ClassCastException instead of the
        // missing-view error.
        val image = ViewBindings.findChildViewById<View>(view, R.id.image) as ImageView?
        if (image != null) {
            id = R.id.title
            val title = ViewBindings.findChildViewById<View>(view, R.id.title) as AppCompatTextView?
            if (title != null) {
                // topGuide is looked up but not required
                ViewBindings.findChildViewById<View>(view, R.id.topGuide) as Guideline?
                return OnboardingSimpleBinding(view as ConstraintLayout, image, title)
            }
        }
        // getResourceName gives the package:type/name form, so a missing title, for example, is
        // reported by its name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
