/*
 * Base class for modal dialogs whose content is Compose, drawn by renderContent inside the app
 * theme on a padded Surface. onCreateDialog wraps that content in a ComposeView, places it in an
 * AlertDialog, and styles the window according to getDialogType. A centered dialog gets side
 * insets and the center animation. A bottom dialog is pinned to the screen's lower edge with the
 * bottom animation. onCreateView adds no view of its own; it only subscribes handleEvents to the
 * view model's events.
 */
package games.my.cloud.base

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import games.my.cloud.R
import games.my.cloud.base.extentions.dp
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.base.ui.theme.CloudTheme as cloudTheme
import kotlin.math.min
import viewmodel.DefaultViewModelFactories

abstract class BaseComposeModalDialog<S : BaseEvent> : DialogFragment() {

    /** The screen's view models are built through the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    enum class DialogType {
        BOTTOM, CENTER
    }

    /**
     * CENTER unless a subclass overrides this; it is read once, while the dialog is being built.
     */
    open fun getDialogType(): DialogType {
        return DialogType.CENTER
    }

    abstract val viewModel: BaseViewModel<S>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The content is set as the AlertDialog's view here, so onCreateView does not supply the
        // dialog's UI.
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                cloudTheme {
                    val focusColor = ThemeColors.focus

                    Surface(
                        modifier = Modifier
                            .background(focusColor)
                            .padding(horizontal = 24.dp, vertical = 24.dp),
                        color = focusColor
                    ) {
                        renderContent()
                    }
                }
            }
        }

        val alertDialog = AlertDialog.Builder(activity)
            .setView(composeView)
            .create()

        alertDialog.window?.let { window ->
            val attrs = window.attributes
            // Centered dialogs are narrowed by equal left and right insets. On a tablet each inset
            // is a quarter of the shorter screen side: 1600×2560 px gives 400 px per side, leaving
            // 800 px. On a phone each inset is dp(32).
            if (getDialogType() == DialogType.CENTER) {
                val tablet = resources.getBoolean(R.bool.isTablet)
                val padding = if (tablet) {
                    val displayMetrics = resources.displayMetrics
                    (min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.25).toInt()
                } else dp(32)

                // Wrapping the background in an InsetDrawable with zero top and bottom insets
                // narrows the visible dialog only horizontally.
                window.setBackgroundDrawable(
                    InsetDrawable(
                        ContextCompat.getDrawable(alertDialog.context, R.drawable.bg_modal_dialog_centered_no_inset),
                        padding, 0, padding, 0
                    )
                )
                attrs.windowAnimations = R.style.ModalDialogCenter
            } else {
                window.setBackgroundDrawable(
                    ContextCompat.getDrawable(alertDialog.context, R.drawable.bg_modal_dialog)
                )
                // Bottom dialogs get no inset; only gravity and the animation change.
                attrs.gravity = Gravity.BOTTOM
                attrs.windowAnimations = R.style.ModalDialogBottom
            }
            // The edited attributes are assigned back so the new gravity and animation take
            // effect.
            window.attributes = attrs
        }
        return alertDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by super is passed through unchanged; the dialog's content was already
        // set in onCreateDialog.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The observer is tied to the fragment itself, so events keep arriving until onDestroy,
        // not only while a view exists.
        viewModel.getEvents().observe(this) { event ->
            handleEvents(event)
        }
        return view
    }

    @Composable
    abstract fun renderContent()

    abstract fun handleEvents(event: S)
}
