/*
 * Base class for modal dialogs built from a view binding. The binding is inflated in
 * onCreateDialog and set as an AlertDialog's view. The window is then styled as a centered or
 * bottom dialog by getDialogType, which follows screen orientation unless overridden. onCreateView
 * only subscribes handleEvents to the view model's events. The binding is released in onDestroy
 * rather than onDestroyView.
 */
package games.my.cloud.base

import android.app.AlertDialog
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import games.my.cloud.R
import games.my.cloud.base.extentions.dp
import games.my.cloud.base.extentions.orientation
import kotlin.math.min
import viewmodel.DefaultViewModelFactories

abstract class BaseModalDialog<T: ViewBinding, S : BaseEvent> : DialogFragment() {

    /** The screen's view models are built through the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    enum class DialogType {
        BOTTOM, CENTER
    }

    open fun getDialogType(): DialogType {
        // Landscape gives a bottom dialog; portrait and any other orientation value give a
        // centered one.
        return if (orientation() == Configuration.ORIENTATION_LANDSCAPE) DialogType.BOTTOM else DialogType.CENTER
    }

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
    var binding: T? = null

    abstract val viewModel: BaseViewModel<S>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The activity's content view is the parent so the root's layout params are resolved, and
        // attachToParent is false so the root is not added there; the AlertDialog takes it
        // instead.
        binding = bindingInflater(LayoutInflater.from(activity), requireActivity().findViewById<View>(android.R.id.content) as ViewGroup, false)
        return AlertDialog.Builder(activity).setView(binding!!.root).create().apply {
            window?.also { window ->
                val attrs = window.attributes
                if (getDialogType() == DialogType.CENTER) {
                    val tablet = resources.getBoolean(R.bool.isTablet)
                    // On a tablet each side inset is a tenth of the shorter screen side: 1200×1920
                    // px gives 120 px per side.
                    val padding = if (tablet) {
                        val displayMetrics = resources.displayMetrics
                        (min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.1).toInt()
                    } else {
                        dp(32)// Value in pixels
                    }
                    // The InsetDrawable's zero top and bottom insets make the dialog narrower but
                    // leave its height unchanged.
                    window.setBackgroundDrawable(InsetDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_modal_dialog_centered_no_inset), padding, 0, padding, 0))
                    attrs.windowAnimations = R.style.ModalDialogCenter
                } else {
                    window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_modal_dialog))
                    attrs.gravity = Gravity.BOTTOM
                    attrs.windowAnimations = R.style.ModalDialogBottom
                }
                // Assigning the attributes back is what applies the gravity and animation changes.
                window.attributes = attrs
            }
        }

    }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The observer is bound to the fragment's own lifecycle, so events reach handleEvents
        // until onDestroy.
        viewModel.getEvents().observe(this) { event ->
            handleEvents(event)
        }

        return view
    }

    abstract fun handleEvents(event: S)

    override fun onDestroy() {
        super.onDestroy()
        // The binding is created in onCreateDialog rather than onCreateView, so it is released
        // here, when the fragment itself is destroyed.
        binding = null;
    }
}
