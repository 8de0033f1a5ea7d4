/*
 * Binds the login field, error line and buttons to the presenter, and attaches the presenter only
 * once the views are found. Each edit hides the error and passes the text on. The presenter then
 * drives the screen through the LoginView calls, which show one error text at a time in the same
 * line.
 */
package com.vk.auth.init.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.vk.auth.base.BaseAuthFragment
import com.vk.dto.common.id.UserId
import com.vk.stat.sak.scheme.SchemeStatSak
import games.my.cloud.R

/** The login screen: a phone or an e-mail; the server picks the flow it goes on with. */
internal open class EnterLoginFragment : BaseAuthFragment<EnterLoginPresenter>(), LoginView {

    /**
     * Set in onViewCreated; the view calls below need it set first.
     */
    private lateinit var loginView: EditText
    private lateinit var errorView: TextView

    override val eventScreen get() = SchemeStatSak.EventScreen.AUTH

    override fun createPresenter(savedInstanceState: Bundle?) = EnterLoginPresenter(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createContentView(inflater, container, R.layout.vk_auth_enter_login)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginView = view.findViewById(R.id.email_or_phone)
        errorView = view.findViewById(R.id.error_message)
        loginView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                errorView.visibility = View.GONE
                // Any edit clears a shown error before the presenter sees the new text.
                presenter.setLogin(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
        })
        toolbar?.setNavigationOnClickListener(FragmentClickListener(this, 0))
        continueButton?.setOnClickListener { presenter.checkPhone() }
        view.findViewById<View>(R.id.sign_up_btn).setOnClickListener { presenter.onSignUpWithoutPassword() }
        // Comes last, so the fields and listeners are in place for anything the presenter does on
        // attach.
        presenter.attachView(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The presenter gets the result first; only a result it does not take goes to the default
        // handling.
        if (!presenter.onActivityResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * This screen shows no account list.
     */
    override fun showAccounts(accounts: List<UserId>) = Unit

    override fun updateNextButton() {
        // Blank text, such as only spaces, leaves continue disabled.
        continueButton?.isEnabled = loginView.text.isNotBlank()
    }

    /**
     * setText fires the text watcher, so this also hides the error and hands the text back to the
     * presenter.
     */
    override fun setLogin(login: String) = loginView.setText(login)

    override fun showPhoneInput() {
        loginView.requestFocus()
    }

    override fun showEmptyPhoneError() = showErrorText(R.string.vk_auth_enter_login_empty)

    override fun showInvalidLoginError() = showErrorText(R.string.vk_auth_enter_login_invalid)

    override fun showLoginRequired() = showErrorText(R.string.vk_auth_enter_login_required)

    private fun showErrorText(text: Int) {
        // The text stays until the next edit hides it.
        errorView.setText(text)
        errorView.visibility = View.VISIBLE
    }
}
