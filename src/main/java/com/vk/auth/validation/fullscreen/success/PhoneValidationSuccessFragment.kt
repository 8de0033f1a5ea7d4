/*
 * Shows the outcome screen after a phone validation flow, driven by the
 * PhoneValidationPendingEvent stored in the fragment arguments under "meta_info". That same
 * argument feeds the presenter, the analytics screen id and the choice of SuccessType, whose
 * resources fill the icon, title, subtitle and button. Clicking the button records a funnel action
 * and calls proceed() on the presenter's event. A bottom sheet is built lazily when the presenter
 * toggles visibility and is released in onDetach.
 */
package com.vk.auth.validation.fullscreen.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.SuperappApi
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.core.extensions.setOnClickAction
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.ui.SuperappBottomSheet
import games.my.cloud.R
import graphics.DrawableTinting
import res.AppResources
import theme.ThemeColors

class PhoneValidationSuccessFragment : BaseAuthFragment<PhoneValidationSuccessPresenter>() {
    /**
     * Built on the first setSheetVisible call and reset to null in onDetach, so a later call
     * builds a new sheet for the current activity.
     */
    private var bottomSheet: SuperappBottomSheet? = null

    companion object {
        const val initialIndex = 0
    }

    override val eventScreen: SchemeStatSak.EventScreen
        get() {
            // The !! throws if the arguments or the "meta_info" entry are missing. A Success event
            // maps to the verification screen, and any other event maps to the unlink screen.
            return if (arguments?.getParcelable<PhoneValidationPendingEvent>("meta_info")!! is PhoneValidationPendingEvent.Success) {
                SchemeStatSak.EventScreen.ALERT_PHONE_SUCCESS_VERIFICATION
            } else {
                SchemeStatSak.EventScreen.ALERT_SUCCESS_UNLINK_PHONE_NUMBER
            }
        }

    override fun createPresenter(savedInstanceState: Bundle?): PhoneValidationSuccessPresenter {
        // Reads the same "meta_info" event as eventScreen and onCreateView, and throws if it is
        // absent.
        return PhoneValidationSuccessPresenter(
            arguments?.getParcelable<PhoneValidationPendingEvent>(
                "meta_info"
            )!!
        )
    }

    /**
     * Loading state changes are ignored on this screen.
     */
    override fun onLoadingStateChanged(loadingState: Boolean) = Unit

    override fun setSheetVisible(visible: Boolean) {
        if (bottomSheet == null) {
            // The cast throws ClassCastException if the UI router is not a StackSuperrappUiRouter.
            bottomSheet = SuperappBottomSheet(
                (SuperappApi.getUiRouter() as StackSuperrappUiRouter).createSheetConfig(
                    requireActivity(),
                    false
                )
            )
        }
        if (visible) bottomSheet?.show() else bottomSheet?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The when expression maps a Success event to Validation and an Error event to Unlink, and
        // it must cover every event subtype to compile.
        val type = when (arguments?.getParcelable<PhoneValidationPendingEvent>("meta_info")!!) {
            is PhoneValidationPendingEvent.Success -> SuccessType.Validation
            is PhoneValidationPendingEvent.Error -> SuccessType.Unlink
        }
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.vk_auth_phone_validation_success_fragment, container, false)
            .also { view ->
                view.findViewById<ImageView>(R.id.phone_validation_icon).apply {
                    // mutate() gives this view its own drawable state, so tinting does not change
                    // other users of the same icon resource.
                    val drawable = AppResources.getDrawable(context, type.iconRes)!!.mutate()
                    // Resolves the type's theme attribute to a concrete color in the current
                    // context's theme.
                    val color = ThemeColors.resolveColor(type.tintAttr, context)
                    DrawableTinting.setTint(drawable, color)
                    setImageDrawable(drawable)
                }
                view.findViewById<TextView>(R.id.phone_validation_title).apply {
                    text = getString(type.titleRes)
                }
                view.findViewById<TextView>(R.id.phone_validation_subtitle).apply {
                    text = getString(type.subtitleRes)
                }
                view.findViewById<TextView>(R.id.phone_validation_action_button).apply {
                    text = getString(type.buttonTextRes)
                    setBackgroundResource(type.buttonBackgroundRes)
                    setOnClickAction {
                        val presenter = presenter
                        // The funnel click is tracked before the presenter's event continues the
                        // flow.
                        RegistrationFunnelsTracker.trackActionClick(null, null, null)
                        presenter.event.proceed()
                    }
                }
            }
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the sheet when the fragment leaves its activity, because the sheet was
        // configured with that activity.
        bottomSheet?.release()
        bottomSheet = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching here means presenter calls on this view happen only after the layout has been
        // inflated and bound.
        presenter.attachView(this)
    }

    /**
     * Each subtype bundles the drawable, tint attribute, strings and button background for one
     * outcome.
     */
    sealed class SuccessType(
        val iconRes: Int,
        val tintAttr: Int,
        val titleRes: Int,
        val subtitleRes: Int,
        val buttonTextRes: Int,
        val buttonBackgroundRes: Int
    ) {
        object Validation : SuccessType(
            R.drawable.vk_icon_check_shield_outline_56,
            R.attr.vk_dynamic_green,
            R.string.vk_service_validation_confirmation_confirm_result,
            R.string.vk_service_validation_confirmation_confirm_explanation,
            R.string.vk_service_validation_confirmation_approve_excellent,
            R.drawable.vk_auth_bg_primary_btn
        )

        /**
         * Uses a report icon with a destructive tint and a red button background, unlike the green
         * check used by Validation.
         */
        object Unlink : SuccessType(
            R.drawable.vk_icon_report_outline_56,
            R.attr.vk_button_secondary_destructive_foreground,
            R.string.vk_service_validation_confirmation_unlink_result,
            R.string.vk_service_validation_confirmation_unlink_explanation,
            R.string.vk_service_validation_confirmation_approve_good,
            R.drawable.vkui_bg_button_red
        )
    }
}
