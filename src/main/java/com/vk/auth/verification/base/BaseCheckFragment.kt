/*
 * Base screen for typing a verification code. It inflates the SMS check layout through
 * createContentView, binds the subtitle, code field and error text, and then attaches itself to
 * the presenter. Each edit hides the error and passes the trimmed text to presenter.setCode. The
 * presenter answers through the VerificationView methods here: phone, code errors, resend notice,
 * input state and loading. codeSource can only emit after setCodeState has set the length.
 */
package com.vk.auth.verification.base

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.passport.DialogClickListener
import com.vk.auth.passport.PassportClickListener
import com.vk.core.util.KeyboardUtils
import games.my.cloud.R
import io.reactivex.rxjava3.core.Single
import textinput.CodeInputEvent

/** A code check screen: where the code went, the code field, its error, continue and sending the code again. */
abstract class BaseCheckFragment<P : BaseCheckPresenter<*>> : BaseAuthFragment<P>(), VerificationView {

    private lateinit var subTitle: TextView
    private lateinit var codeView: EditText
    private lateinit var errorView: TextView
    /**
     * Zero until setCodeState runs; while it is zero, codeSource never emits.
     */
    private var codeLength = 0

    /** The code typed. */
    val code: String get() = codeView.text.toString().trim()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createContentView(inflater, container, R.layout.vk_auth_sms_check)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subTitle = view.findViewById(R.id.sub_title)
        codeView = view.findViewById(R.id.code)
        errorView = view.findViewById(R.id.error_message)
        codeView.doAfterTextChanged {
            errorView.visibility = View.GONE
            presenter.setCode(code)
        }
        continueButton?.setOnClickListener(PassportClickListener(this, 1))
        view.findViewById<View>(R.id.resend_code).setOnClickListener(DialogClickListener(this, 2))
        // Attached only after the fields are bound, since a presenter's attachView can call back
        // at once, as CheckAccessCodePresenter's does with showPhone.
        @Suppress("UNCHECKED_CAST")
        (presenter as BaseCheckPresenter<VerificationView>).attachView(this)
    }

    override fun showPhone(str: String) {
        subTitle.text = getString(R.string.vk_auth_verification_subtitle, str)
    }

    /**
     * The two flags are not read here; the message is shown under the field until the next edit.
     */
    override fun showCodeError(message: String, firstFlag: Boolean, secondFlag: Boolean) {
        errorView.text = message
        errorView.visibility = View.VISIBLE
    }

    override fun clearCodeInput() = codeView.setText("")

    /** The first code typed in full (as long as the code state says). */
    override fun codeSource(): Single<CodeInputEvent> = Single.create { emitter ->
        codeView.doAfterTextChanged { if (codeLength > 0 && it?.length == codeLength) emitter.onSuccess(CodeInputEvent(it.toString())) }
    }

    /**
     * Example: CodeState(6) caps the field at six characters and makes codeSource emit once six
     * are typed.
     */
    override fun setCodeState(codeState: CodeState) {
        codeLength = codeState.codeLength
        codeView.filters = arrayOf(InputFilter.LengthFilter(codeLength))
    }

    override fun setInputEnabled(enabled: Boolean) {
        codeView.isEnabled = enabled
    }

    override fun showInfo(str: String) = Toast.makeText(requireContext(), str, Toast.LENGTH_LONG).show()

    override fun showResendSent() = showInfo(getString(R.string.vk_auth_verification_code_resent))

    override fun showKeyboard() = KeyboardUtils.showKeyboard(codeView)

    override fun hideKeyboard() = KeyboardUtils.hideKeyboard(codeView)

    /**
     * Goes through onLoadingStateChanged with false, the same path the base fragment uses for
     * loading.
     */
    override fun hideLoading() = onLoadingStateChanged(false)
}
