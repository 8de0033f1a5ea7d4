/*
 * Phone entry: a country line that opens the picker, a number field and an error line. Typing
 * hides the error and enables continue only for non-blank text. Continue hands the raw text to the
 * presenter, which shows the country on attach and reports a malformed number through
 * showPhoneError. The presenter gets its optional sid from the arguments that args builds.
 */
package com.vk.auth.enterphone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.enterphone.choosecountry.ChooseCountryFragment
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.stat.sak.scheme.SchemeStatSak
import games.my.cloud.R

/** Phone entry: the country (a tap opens the picker) and the number; continue sends it its code. */
class EnterPhoneFragment : BaseAuthFragment<EnterPhonePresenter>(), EnterPhoneView {

    private lateinit var countryView: TextView
    private lateinit var phoneView: EditText
    private lateinit var errorView: TextView

    override val eventScreen get() = SchemeStatSak.EventScreen.AUTH

    /**
     * With no arguments or no sid key, the sid is null and the presenter asks the server to check
     * the number itself.
     */
    override fun createPresenter(savedInstanceState: Bundle?) = EnterPhonePresenter(arguments?.getString(SID))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createContentView(inflater, container, R.layout.vk_auth_enter_phone)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        countryView = view.findViewById(R.id.choose_country)
        phoneView = view.findViewById(R.id.phone)
        errorView = view.findViewById(R.id.error_message)
        // The pick does not come back through this listener; the presenter redraws the country
        // line from its own subscription.
        countryView.setOnClickListener { ChooseCountryFragment().show(childFragmentManager, CHOOSE_COUNTRY) }
        phoneView.doAfterTextChanged {
            errorView.visibility = View.GONE
            continueButton?.isEnabled = !it.isNullOrBlank()
        }
        // Continue stays disabled until the first non-blank text.
        continueButton?.isEnabled = false
        // The text is passed with its formatting. The presenter keeps only the digits and puts +
        // and the country code in front, so "912 345-67-89" with code 7 becomes +79123456789.
        continueButton?.setOnClickListener { presenter.onContinueClick(phoneView.text.toString()) }
        presenter.attachView(this)
    }

    override fun showCountry(country: Country) {
        countryView.text = getString(R.string.vk_auth_enter_phone_country, country.name, country.phoneCode)
    }

    /**
     * The error stays shown until the next edit hides it.
     */
    override fun showPhoneError() {
        errorView.visibility = View.VISIBLE
    }

    companion object {
        private const val SID = "sid"
        const val CHOOSE_COUNTRY = "choose_country"

        /** The arguments of phone entry for the check [sid]. */
        fun args(sid: String) = bundleOf(SID to sid)
    }
}
