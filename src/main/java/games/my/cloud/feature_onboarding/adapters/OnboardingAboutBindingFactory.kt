/*
 * Inflates the about-item layout under a parent and checks that each required child view exists
 * before wrapping the result in OnboardingAboutBinding. The checks run in a fixed order, and each
 * one sets id first, so the first missing view is the one named in the exception. Only the
 * ConstraintLayout root, centerLeft and centerRight reach the binding. Description, dots, the two
 * images and title are checked for presence and type but are not kept.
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
import bindings.OnboardingAboutBinding
import games.my.cloud.R
import games.my.cloud.feature_onboarding.MovingDashView

internal object OnboardingAboutBindingFactory : (ViewGroup) -> OnboardingAboutBinding {
    override fun invoke(parent: ViewGroup): OnboardingAboutBinding {
        // attachToRoot is false, so the parent only supplies layout parameters and the returned
        // view is not yet attached to it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_about, parent, false)
        // id of the view being checked, reported when it is missing
        var id = R.id.centerLeft
        val centerLeft = ViewBindings.findChildViewById<View>(view, R.id.centerLeft)
        if (centerLeft != null) {
            id = R.id.centerRight
            val centerRight = ViewBindings.findChildViewById<View>(view, R.id.centerRight)
            if (centerRight != null) {
                id = R.id.description
                // A view found here with another class fails the cast with ClassCastException
                // instead of reaching the missing-view error.
                if (ViewBindings.findChildViewById<View>(view, R.id.description) as AppCompatTextView? != null) {
                    id = R.id.dots
                    if (ViewBindings.findChildViewById<View>(view, R.id.dots) as MovingDashView? != null) {
                        id = R.id.imageLeft
                        if (ViewBindings.findChildViewById<View>(view, R.id.imageLeft) as ImageView? != null) {
                            id = R.id.imageRight
                            if (ViewBindings.findChildViewById<View>(view, R.id.imageRight) as ImageView? != null) {
                                id = R.id.title
                                if (ViewBindings.findChildViewById<View>(view, R.id.title) as AppCompatTextView? != null) {
                                    // topGuide is looked up but not required
                                    ViewBindings.findChildViewById<View>(view, R.id.topGuide) as Guideline?
                                    return OnboardingAboutBinding(view as ConstraintLayout, centerLeft, centerRight)
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name string, so a missing dots view, for
        // example, is reported by its name rather than its raw integer id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
