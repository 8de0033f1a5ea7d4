/*
 * The access check's code entry, shown as a dialog fragment rather than on BaseCheckFragment. The
 * presenter is built lazily from the VkCheckAccessRequiredData in the arguments under DATA and
 * attached once the views are bound. Each edit clears the error and feeds the trimmed code to the
 * presenter, which allows continue only for a non-blank code. A right code calls onSuccess, which
 * dismisses; dismissing finishes a hosting BottomSheetActivity. Failures other than a wrong code
 * come back to showError as an alert.
 */
package com.vk.auth.verification.checkaccess

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.captcha.CaptchaClickListener
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.ui.checkaccess.DialogClickListener
import com.vk.auth.ui.password.migrationpassword.ViewClickRouter
import com.vk.auth.verification.base.BaseCheckBottomSheetFragment
import com.vk.auth.verification.base.CodeState
import com.vk.core.util.KeyboardUtils
import games.my.cloud.R
import io.reactivex.rxjava3.core.Single
import textinput.CodeInputEvent

/**
 * The access check's code screen, a sheet over [DefaultAuthActivity.BottomSheetActivity]: the code
 * sent by SMS for the check ([VkCheckAccessRequiredData]) is typed and checked; the host closes with it.
 */
class CheckAccessFragment : BaseCheckBottomSheetFragment(), CheckAccessView {

    /**
     * Built on first access; throws when the arguments lack DATA.
     */
    override val presenter by lazy { CheckAccessCodePresenter(requireArguments().getParcelable<VkCheckAccessRequiredData>(DATA)!!) }

    private lateinit var subTitle: TextView
    private lateinit var codeView: EditText
    private lateinit var errorView: TextView
    private lateinit var continueButton: VkLoadingButton
    /**
     * Six characters until the presenter sets a state; codeState returns whichever is current.
     */
    private var state = CodeState(6)

    override val codeState get() = state

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.vk_auth_sms_check, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        subTitle = view.findViewById(R.id.sub_title)
        codeView = view.findViewById(R.id.code)
        errorView = view.findViewById(R.id.error_message)
        continueButton = view.findViewById(R.id.continue_btn)
        // Every edit hides the last error and hands the trimmed text to the presenter, so
        // continue's state follows the field.
        codeView.doAfterTextChanged {
            errorView.visibility = View.GONE
            presenter.setCode(codeView.text.toString().trim())
        }
        view.findViewById<VkAuthToolbar>(R.id.toolbar).setNavigationOnClickListener(ViewClickRouter(this, 1))
        continueButton.setOnClickListener(CaptchaClickListener(this, 4))
        view.findViewById<View>(R.id.resend_code).setOnClickListener(DialogClickListener(this, 2))
        // Attached last because attachView at once shows the masked phone, when the data has one,
        // in subTitle.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        // The view is detached before the presenter is destroyed, and both happen before the views
        // are torn down.
        presenter.detachView()
        presenter.onDestroy()
        super.onDestroyView()
    }

    /**
     * However the sheet closes, a BottomSheetActivity host is finished with it; any other host
     * stays open.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? DefaultAuthActivity.BottomSheetActivity)?.finish()
    }

    /**
     * A right code closes the sheet, which through onDismiss also finishes the host.
     */
    override fun onSuccess() = dismiss()

    override fun showPhone(str: String) {
        subTitle.text = getString(R.string.vk_auth_verification_subtitle, str)
    }

    /**
     * The two flags are not read here; the message stays until the next edit.
     */
    override fun showCodeError(message: String, firstFlag: Boolean, secondFlag: Boolean) {
        errorView.text = message
        errorView.visibility = View.VISIBLE
    }

    override fun clearCodeInput() = codeView.setText("")

    /**
     * Never emits, so the code is checked only on continue, never when it reaches full length.
     */
    override fun codeSource(): Single<CodeInputEvent> = Single.never()

    override fun setCodeState(codeState: CodeState) {
        state = codeState
        // The field's length cap follows the new state, e.g. four characters for CodeState(4).
        codeView.filters = arrayOf(InputFilter.LengthFilter(codeState.codeLength))
    }

    override fun setInputEnabled(enabled: Boolean) {
        codeView.isEnabled = enabled
    }

    override fun showInfo(str: String) = Toast.makeText(requireContext(), str, Toast.LENGTH_LONG).show()

    override fun showResendSent() = showInfo(getString(R.string.vk_auth_verification_code_resent))

    override fun showKeyboard() = KeyboardUtils.showKeyboard(codeView)

    override fun hideKeyboard() = KeyboardUtils.hideKeyboard(codeView)

    override fun hideLoading() = onLoadingStateChanged(false)

    override fun onLoadingStateChanged(loadingState: Boolean) {
        // Only the continue button shows loading; the field stays editable unless setInputEnabled
        // turns it off.
        continueButton.isLoading = loadingState
    }

    override fun showError(error: Throwable) {
        // The server's message is shown only when the error is a VKApiExecutionException with
        // non-blank text; anything else, an IOException for example, shows the generic
        // vk_common_error.
        val message = (error as? VKApiExecutionException)?.errorMsg?.takeIf { it.isNotBlank() } ?: getString(R.string.vk_common_error)
        AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    companion object {
        /**
         * Argument key under which the presenter's VkCheckAccessRequiredData is read.
         */
        const val DATA = "validateAccessData"
    }
}
