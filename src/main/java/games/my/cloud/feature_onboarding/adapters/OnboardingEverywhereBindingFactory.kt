/*
 * Inflates the everywhere-item layout and returns an OnboardingEverywhereBinding holding the root
 * plus description, image and title. Views are checked in the order description, image, title. The
 * first absent view stops the chain, and the id set just before that check is named in the thrown
 * NullPointerException.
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
import bindings.OnboardingEverywhereBinding
import games.my.cloud.R

internal object OnboardingEverywhereBindingFactory : (ViewGroup) -> OnboardingEverywhereBinding {
    override fun invoke(parent: ViewGroup): OnboardingEverywhereBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_everywhere, parent, false)
        // id of the view being checked, reported when it is missing
        var id = R.id.description
        // A view of another class here fails the cast with ClassCastException, not the
        // missing-view error.
        val description = ViewBindings.findChildViewById<View>(view, R.id.description) as AppCompatTextView?
        if (description != null) {
            id = R.id.image
            val image = ViewBindings.findChildViewById<View>(view, R.id.image) as ImageView?
            if (image != null) {
                id = R.id.title
                val title = ViewBindings.findChildViewById<View>(view, R.id.title) as AppCompatTextView?
                if (title != null) {
                    // topGuide is looked up but not required
                    ViewBindings.findChildViewById<View>(view, R.id.topGuide) as Guideline?
                    return OnboardingEverywhereBinding(view as ConstraintLayout, description, image, title)
                }
            }
        }
        // getResourceName turns id into its package:type/name string, so a missing image, for
        // example, is reported by name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
