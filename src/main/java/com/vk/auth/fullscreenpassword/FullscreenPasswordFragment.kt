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
import com.vk.auth.base.s_2
import com.vk.auth.entername.g_2
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.utils.AuthUtils
import com.vk.core.extensions.k
import com.vk.core.extensions.x
import com.vk.stat.sak.scheme.SchemeStatSak
import games.my.cloud.R

open class FullscreenPasswordFragment : s_2<a_2>(), b_2 {

    private lateinit var rootContainer: View
    private lateinit var subtitle: TextView
    private lateinit var passwordContainer: VkAuthPasswordView
    private lateinit var forgetPassword: TextView
    private lateinit var passwordView: EditText
    private lateinit var errorView: TextView
    private lateinit var verifyByPhone: View

    private var keyboardObserver: jd.b_2? = null

    override fun F0(): SchemeStatSak.EventScreen = SchemeStatSak.EventScreen.AUTH_PASSWORD

    /**
     * While z is true, both buttons are disabled. Once it is false, the continue button is enabled
     * only if the presenter holds a non-blank password.
     */
    override fun N1(z: Boolean) {
        b?.isEnabled = !z && e2().T()
        verifyByPhone.isEnabled = !z
    }

    override fun h() {
        passwordContainer.setPasswordBackgroundId(R.drawable.vk_auth_bg_edittext_error)
        errorView.x()
    }

    override fun i() {
        passwordContainer.setPasswordBackgroundId(R.drawable.vk_auth_bg_edittext_stated)
        errorView.k()
    }

    /**
     * Disables continue when z is true, that is, when the password is blank.
     */
    override fun r(z: Boolean) {
        b?.isEnabled = !z
    }

    /**
     * Only the first occurrence of publicLogin in the formatted subtitle gets the primary colour.
     * For a 5-character login at index 20, the span covers 20 to 25.
     */
    override fun D(publicLogin: String, isLoginPhone: Boolean) {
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
        val textPrimary = ef.a_2.c(R.attr.vk_text_primary, context)
        spannableStringBuilder.setSpan(ForegroundColorSpan(textPrimary), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        subtitle.text = spannableStringBuilder
    }

    /**
     * Shows the phone option and replaces the forget-password label.
     */
    override fun Z1() {
        verifyByPhone.x()
        forgetPassword.setText(R.string.vk_auth_forgot_pass)
    }

    override fun f(s: String) {
        passwordView.setText(s)
    }

    /**
     * Used when no FullscreenPasswordData was supplied, so the screen cannot work.
     */
    override fun l() {
        activity?.onBackPressed()
    }

    /**
     * The arguments may lack the data. The presenter receives null and closes the screen.
     */
    override fun c2(bundle: Bundle?): a_2 {
        val data = requireArguments().getParcelable<FullscreenPasswordData>("FULLSCREEN_PASSWORD_DATA")
        return FullscreenPasswordPresenter(data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return g2(inflater, null, R.layout.vk_auth_fullscreen_password)
    }

    /**
     * Undoes the registrations made in onViewCreated before the view goes away, so the observer
     * and watcher don't outlive it.
     */
    override fun onDestroyView() {
        keyboardObserver?.let { jd.d_2.b(it) }
        passwordView.removeTextChangedListener(passwordWatcher)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootContainer = view.findViewById(R.id.fullscreen_password_root_contrainer)
        subtitle = view.findViewById(R.id.sub_title)
        passwordContainer = view.findViewById(R.id.password_container)
        forgetPassword = view.findViewById(R.id.fullscreen_password_forget_password)
        forgetPassword.setOnClickListener(ClickDispatcher(this, 0))
        passwordView = view.findViewById(R.id.vk_password)
        // Every edit reaches the presenter through the watcher.
        passwordView.addTextChangedListener(passwordWatcher)
        errorView = view.findViewById(R.id.error_message)
        verifyByPhone = view.findViewById(R.id.verify_by_phone)
        verifyByPhone.setOnClickListener(FragmentClickDispatcher(this, 0))
        b?.setOnClickListener(g_2(this, 1))

        val observer = jd.b_2(rootContainer)
        jd.d_2.a(observer)
        keyboardObserver = observer
        AuthUtils.d(passwordView)
        // Attached last, once all views are bound, because D immediately calls back into them. A
        // prefilled password set through f also passes through the watcher into the presenter.
        e2().D(this)
    }

    private val passwordWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            e2().f(s.toString())
        }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }
}
