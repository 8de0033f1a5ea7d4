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
import com.vk.core.extensions.u
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.dto.auth.UserItem
import games.my.cloud.R

open class ExchangeLoginFragment : BaseProfileCarouselFragment(), c_2 {

    lateinit var useAnotherAccountButton: View
    var registerButton: View? = null
    lateinit var settingsButton: View
    lateinit var settingsDoneButton: View
    lateinit var disabledSettingsButtons: Group
    lateinit var legalNotesView: TextView
    lateinit var termsController: TermsControllerNew

    final override fun F0(): SchemeStatSak.EventScreen {
        return SchemeStatSak.EventScreen.START_PROCEED_AS
    }

    /**
     * The three buttons take the opposite of enabled. registerButton is skipped when the layout
     * lacks it.
     */
    final override fun N1(enabled: Boolean) {
        super.N1(enabled)
        val controlsEnabled = !enabled
        useAnotherAccountButton.isEnabled = controlsEnabled
        registerButton?.isEnabled = controlsEnabled
        settingsButton.isEnabled = controlsEnabled
    }

    final override fun c2(savedState: Bundle?): com.vk.auth.base.a_2 {
        return ExchangeLoginPresenter(savedState, emptyList())
    }

    final override fun i2() {
        (e2() as ExchangeLoginPresenter).D(this)
    }

    final override fun k2(position: Int, items: List<UserItem>) {
        // With several users the text names the one at position. A single user gets the generic
        // wording.
        b?.setText(if (items.size > 1) getString(R.string.vk_auth_account_continue_as, items[position].c) else getString(R.string.vk_auth_account_continue))
    }

    final override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedState: Bundle?): View? {
        return inflater.inflate(R.layout.vk_auth_exchange_login_fragment, parent, false)
    }

    /**
     * termsController is lateinit, so this throws if onViewCreated never ran.
     */
    final override fun onDestroyView() {
        termsController.d.b()
        super.onDestroyView()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.use_another_account).also { useAnotherAccountButton = it }.u {
            (e2() as ExchangeLoginPresenter).onLoginButtonClicked()
        }
        // The register button is optional in the layout. When it is absent, no listener is set.
        view.findViewById<View>(R.id.register).also { registerButton = it }?.u {
            val presenter = e2() as ExchangeLoginPresenter
            RegistrationFunnelsTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.REGISTRATION_START)
            dg.a_2.c = RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD
            // The flow type and the flag on c0() are set before e0().j() runs.
            presenter.c0().e = true
            presenter.e0().j()
        }
        // Settings and settings-done toggle each other. These listeners read settingsDoneButton
        // and disabledSettingsButtons, which are assigned further down, before any click can
        // happen.
        view.findViewById<View>(R.id.settings).also { settingsButton = it }.setOnClickListener {
            settingsButton.visibility = View.GONE
            settingsDoneButton.visibility = View.VISIBLE
            disabledSettingsButtons.visibility = View.VISIBLE
        }
        view.findViewById<View>(R.id.settings_done).also { settingsDoneButton = it }.setOnClickListener {
            settingsDoneButton.visibility = View.GONE
            disabledSettingsButtons.visibility = View.GONE
            settingsButton.visibility = View.VISIBLE
        }
        disabledSettingsButtons = view.findViewById<View>(R.id.disabled_settings_buttons) as Group
        legalNotesView = view.findViewById(R.id.exchange_login_legal_notes)
        // Receives the text as it stands now, or an empty string when b or its text is null. Later
        // text changes from k2 are not passed on.
        termsController = TermsControllerNew(
            e2() as com.vk.auth.terms.a_2,
            legalNotesView,
            b?.text?.toString().orEmpty()
        )
        view.findViewById<View>(R.id.logo)?.u {
            // Fails when the auth library has not been configured
            AuthLibBridge.config
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
