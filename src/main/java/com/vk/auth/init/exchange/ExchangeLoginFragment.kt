/*
 * Shows the accounts saved on this device as a carousel and routes taps to an
 * ExchangeLoginPresenter that it creates itself with no hidden users. The layout is inflated in
 * onCreateView, and onViewCreated binds the buttons to the presenter, to two analytics calls and
 * to the settings toggle. attachPresenter attaches this view, and attaching reloads the saved
 * users. The presenter calls back through onUserSelected and onLoadingStateChanged. The terms
 * controller is built in onViewCreated and released in onDestroyView.
 */
package com.vk.auth.init.exchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.vk.auth.init.carousel.BaseProfileCarouselFragment
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.terms.TermsControllerNew
import com.vk.core.extensions.setOnClickAction
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.dto.auth.UserItem
import device.AnalyticsHelper
import games.my.cloud.R

open class ExchangeLoginFragment : BaseProfileCarouselFragment<ExchangeLoginPresenter>(), ExchangeLoginView {

    lateinit var useAnotherAccountButton: View
    var registerButton: View? = null
    lateinit var settingsButton: View
    lateinit var settingsDoneButton: View
    lateinit var disabledSettingsButtons: Group
    lateinit var legalNotesView: TextView
    lateinit var termsController: TermsControllerNew

    final override val eventScreen: SchemeStatSak.EventScreen get() {
        return SchemeStatSak.EventScreen.START_PROCEED_AS
    }

    /**
     * While a request runs, the secondary buttons are disabled, and they are enabled again when it
     * ends; registerButton is nullable because findViewById may not find it in the layout.
     */
    final override fun onLoadingStateChanged(enabled: Boolean) {
        super.onLoadingStateChanged(enabled)
        val controlsEnabled = !enabled
        useAnotherAccountButton.isEnabled = controlsEnabled
        registerButton?.isEnabled = controlsEnabled
        settingsButton.isEnabled = controlsEnabled
    }

    /**
     * With an empty hiddenUsers list, no saved account is filtered out in reloadUsers.
     */
    final override fun createPresenter(savedState: Bundle?): ExchangeLoginPresenter {
        return ExchangeLoginPresenter(savedState, emptyList())
    }

    /**
     * attachView in the base presenter calls reloadUsers(false), so the carousel starts to fill as
     * soon as the view is attached.
     */
    final override fun attachPresenter() {
        presenter.attachView(this)
    }

    /**
     * Example: with two items and position 1, the button reads "continue as" with
     * items[1].firstName; with one item, the generic continue text is used.
     */
    final override fun onUserSelected(position: Int, items: List<UserItem>) {
        continueButton?.setText(if (items.size > 1) getString(R.string.vk_auth_account_continue_as, items[position].firstName) else getString(R.string.vk_auth_account_continue))
    }

    final override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedState: Bundle?): View? {
        return inflater.inflate(R.layout.vk_auth_exchange_login_fragment, parent, false)
    }

    final override fun onDestroyView() {
        // Released before the base teardown runs; termsController is lateinit, so this throws if
        // onViewCreated never assigned it.
        termsController.release()
        super.onDestroyView()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each lateinit field is assigned inside also before its listener is set, so the fields
        // are ready before any tap.
        view.findViewById<View>(R.id.use_another_account).also { useAnotherAccountButton = it }.setOnClickAction {
            presenter.onLoginButtonClicked()
        }
        view.findViewById<View>(R.id.register).also { registerButton = it }?.setOnClickAction {
            RegistrationFunnelsTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.REGISTRATION_START)
            AnalyticsHelper.flowType = RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD
            // The flow type and the registration flag are set before the sign-up starts.
            presenter.signUpData.isRegistration = true
            presenter.signUpStrategy.start()
        }
        // The listener uses settingsDoneButton and disabledSettingsButtons, which are assigned
        // later in this method; this works because a tap can only come after the method returns.
        view.findViewById<View>(R.id.settings).also { settingsButton = it }.setOnClickListener {
            // Entering settings mode hides this button and shows the done button and the group;
            // the done listener below reverses all three.
            settingsButton.visibility = View.GONE
            settingsDoneButton.visibility = View.VISIBLE
            disabledSettingsButtons.visibility = View.VISIBLE
        }
        view.findViewById<View>(R.id.settings_done).also { settingsDoneButton = it }.setOnClickListener {
            settingsDoneButton.visibility = View.GONE
            disabledSettingsButtons.visibility = View.GONE
            settingsButton.visibility = View.VISIBLE
        }
        // The cast throws ClassCastException if this id is not a constraint Group.
        disabledSettingsButtons = view.findViewById<View>(R.id.disabled_settings_buttons) as Group
        legalNotesView = view.findViewById(R.id.exchange_login_legal_notes)
        // Receives the text as it stands now, or an empty string when the button or its text is null. Later
        // text changes from onUserSelected are not passed on.
        termsController = TermsControllerNew(
            presenter,
            legalNotesView,
            continueButton?.text?.toString().orEmpty()
        )
        view.findViewById<View>(R.id.logo)?.setOnClickAction {
            // Fails when the auth library has not been configured
            AuthLibBridge.config
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
