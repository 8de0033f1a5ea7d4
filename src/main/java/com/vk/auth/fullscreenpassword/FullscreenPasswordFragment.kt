/*
 * Implements the passive view of the fullscreen password step. onViewCreated binds the widgets and
 * wires clicks and typed text to the presenter, which calls back through FullscreenPasswordView to
 * set the subtitle, the error state, the continue button and the verify-by-phone option. The
 * presenter is attached only after every view is bound. onDestroyView undoes the keyboard and
 * text-watcher registrations.
 */
package com.vk.auth.fullscreenpassword

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.entername.ClickListener
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.utils.AuthUtils
import com.vk.core.extensions.gone
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.visible
import com.vk.stat.sak.scheme.SchemeStatSak
import games.my.cloud.R

open class FullscreenPasswordFragment : BaseAuthFragment<FullscreenPasswordPresenter>(), FullscreenPasswordView {

    /**
     * These lateinit fields are assigned in onViewCreated; any view callback that runs earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var rootContainer: View
    private lateinit var subtitle: TextView
    private lateinit var passwordContainer: VkAuthPasswordView
    private lateinit var forgetPassword: TextView
    private lateinit var passwordView: EditText
    private lateinit var errorView: TextView
    private lateinit var verifyByPhone: View

    /**
     * Kept so that onDestroyView can unregister the same listener it added; it is null until the
     * first onViewCreated.
     */
    private var keyboardObserver: keyboard.KeyboardInsetListener? = null

    override val eventScreen: SchemeStatSak.EventScreen get() = SchemeStatSak.EventScreen.AUTH_PASSWORD

    /**
     * Continue is enabled only when loading has finished and the presenter reports a non-blank
     * password. For example, loading ending with "" typed keeps it disabled.
     */
    override fun onLoadingStateChanged(z: Boolean) {
        super.onLoadingStateChanged(z)
        continueButton?.isEnabled = !z && presenter.isContinueEnabled()
        verifyByPhone.isEnabled = !z
    }

    override fun showPasswordError() {
        passwordContainer.setPasswordBackgroundId(R.drawable.vk_auth_bg_edittext_error)
        errorView.visible()
    }

    override fun hidePasswordError() {
        passwordContainer.setPasswordBackgroundId(R.drawable.vk_auth_bg_edittext_stated)
        errorView.gone()
    }

    /**
     * continueButton is nullable, so without a continue button this does nothing.
     */
    override fun setContinueBlocked(z: Boolean) {
        continueButton?.isEnabled = !z
    }

    /**
     * Builds the subtitle from a phone or email suffix plus the public login, then colors the
     * login part with the primary text color. For example, a login of length 5 found at index 20
     * is colored from 20 to 25, taken from its first occurrence in the text.
     */
    override fun showLogin(publicLogin: String, isLoginPhone: Boolean) {
        val login = if (isLoginPhone) {
            getString(R.string.vk_auth_fullscreen_password_subtitle_suffix_phone)
        } else {
            getString(R.string.vk_auth_fullscreen_password_subtitle_suffix_email)
        }
        val subtitleText = getString(R.string.vk_auth_fullscreen_password_subtitle,
            login,
            publicLogin
        )
        val spanStart = subtitleText.indexOf(publicLogin)
        val spanEnd = spanStart + publicLogin.length
        val spannableStringBuilder = SpannableStringBuilder(subtitleText)
        val context = requireContext()
        val textPrimary = resolveColor(R.attr.vk_text_primary, context)
        spannableStringBuilder.setSpan(ForegroundColorSpan(textPrimary), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        subtitle.text = spannableStringBuilder
    }

    /**
     * Showing phone verification also changes the forgot-password link text.
     */
    override fun showVerifyByPhone() {
        verifyByPhone.visible()
        forgetPassword.setText(R.string.vk_auth_forgot_pass)
    }

    override fun setPassword(s: String) {
        passwordView.setText(s)
    }

    /**
     * With no attached activity, the safe call makes this a no-op.
     */
    override fun close() {
        activity?.onBackPressed()
    }

    /**
     * The argument may be missing, giving a null data object; the presenter then closes the screen
     * when the view attaches.
     */
    override fun createPresenter(bundle: Bundle?): FullscreenPasswordPresenter {
        val data = requireArguments().getParcelable<FullscreenPasswordData>("FULLSCREEN_PASSWORD_DATA")
        return FullscreenPasswordPresenter(data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(inflater, null, R.layout.vk_auth_fullscreen_password)
    }

    /**
     * Removes the keyboard listener and text watcher added in onViewCreated, before super, so a
     * recreated view doesn't leave an older listener registered.
     */
    override fun onDestroyView() {
        keyboardObserver?.let { keyboard.KeyboardObserver.removeListener(it) }
        passwordView.removeTextChangedListener(passwordWatcher)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootContainer = view.findViewById(R.id.fullscreen_password_root_contrainer)
        subtitle = view.findViewById(R.id.sub_title)
        passwordContainer = view.findViewById(R.id.password_container)
        forgetPassword = view.findViewById(R.id.fullscreen_password_forget_password)
        // Type 0 on each dispatcher maps to onForgotPasswordClick and onVerifyByPhoneClick
        // respectively.
        forgetPassword.setOnClickListener(ClickDispatcher(this, 0))
        passwordView = view.findViewById(R.id.vk_password)
        passwordView.addTextChangedListener(passwordWatcher)
        errorView = view.findViewById(R.id.error_message)
        verifyByPhone = view.findViewById(R.id.verify_by_phone)
        verifyByPhone.setOnClickListener(FragmentClickDispatcher(this, 0))
        continueButton?.setOnClickListener(ClickListener(this, 1))

        // The inset listener is given the root container and stays registered globally until
        // onDestroyView.
        val observer = keyboard.KeyboardInsetListener(rootContainer)
        keyboard.KeyboardObserver.addListener(observer)
        keyboardObserver = observer
        AuthUtils.d(passwordView)
        // Attached last, once all views are bound, because attachView immediately calls back into them. A
        // prefilled password set through setPassword also passes through the watcher into the presenter.
        presenter.attachView(this)
    }

    /**
     * On every edit, afterTextChanged sends the full text to the presenter, which clears any error
     * and re-evaluates the continue button; the other two callbacks are empty.
     */
    private val passwordWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            presenter.setPassword(s.toString())
        }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }
}
