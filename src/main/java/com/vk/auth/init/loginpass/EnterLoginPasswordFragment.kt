/*
 * Shows the login-and-password screen: two text fields, a continue button, a reset link for a
 * wrong login, and OAuth service buttons, all bound to an EnterLoginPasswordPresenter. Each edit
 * is copied into the presenter, which revalidates; the presenter in turn drives the fragment
 * through the view methods overridden here. A keyboard-driven transition listener is stored in
 * TransitionRegistry under the root view and added to KeyboardObserver. It compacts the layout
 * while the keyboard is open and restores it afterwards. The listener is removed again in
 * onDestroyView, and the start login and close-button flag come from the fragment arguments.
 */
package com.vk.auth.init.loginpass

import android.animation.LayoutTransition
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.vk.auth.TransitionRegistry
import com.vk.auth.base.AuthLogoFragment
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkAuthIncorrectLoginView
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.VkOAuthContainerView
import com.vk.auth.utils.AuthUtils
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.vk.registration.funnels.BroadcastItem
import com.vk.registration.funnels.RegistrationTextUtils
import com.vk.registration.funnels.TrackingElement
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import games.my.cloud.R
import keyboard.KeyboardObserver
import runnables.FragmentRunnable

/**
 * Acts as the presenter's view, so every override below is a command the presenter may send once
 * attachView has run.
 */
open class EnterLoginPasswordFragment : AuthLogoFragment<EnterLoginPasswordPresenter>(), CopyrightItem {
    private lateinit var screenContainer: ConstraintLayout
    private lateinit var titleView: TextView
    private lateinit var loginPasswordContainer: ViewGroup
    private lateinit var loginEditText: EditText
    private lateinit var passEditText: EditText
    private lateinit var loginButton: View
    private lateinit var passwordContainer: VkAuthPasswordView
    private lateinit var incorrectLoginView: VkAuthIncorrectLoginView
    private lateinit var oauthContainer: VkOAuthContainerView
    /**
     * Tracking watchers attached to the fields next to the presenter watchers; they report taps on
     * the login and password fields under the registration scheme.
     */
    private val loginTracker = BroadcastItem(
        field = TrackingElement.Registration.PHONE_NUMBER,
        type = TypeRegistrationItem.EventType.LOGIN_TAP
    )
    private val passwordTracker = BroadcastItem(
        field = TrackingElement.Registration.PASSWORD,
        type = TypeRegistrationItem.EventType.PASSW_TAP
    )
    /**
     * Read from arguments in onCreate and written back in prefillLogin, so the toolbar navigation
     * icon stays the same when the view is rebuilt.
     */
    private var withCloseButton = false

    private val loginWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

        // Every edit copies the whole current text into presenter.login, then revalidates without
        // forcing errors to show.
        override fun afterTextChanged(s: Editable) {
            val presenter: EnterLoginPasswordPresenter = this@EnterLoginPasswordFragment.presenter
            val newLogin = s.toString()
            presenter.login = newLogin

            presenter.updateValidity(forceShowErrors = false)
        }
    }

    private val passwordWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

        // Same flow as the login watcher, but for presenter.password.
        override fun afterTextChanged(s: Editable) {
            val presenter: EnterLoginPasswordPresenter = this@EnterLoginPasswordFragment.presenter
            val newPassword = s.toString()
            presenter.password = newPassword

            presenter.updateValidity(forceShowErrors = false)
        }
    }

    override val eventScreen: EventScreen
        get() = EventScreen.HAVE_ACCOUNT_CREDENTIALS

    override fun onCreate(savedInstanceState: Bundle?) {
        // Falls back to false when there are no arguments or the key is missing.
        withCloseButton = arguments?.getBoolean(STATE_WITH_CLOSE_BUTTON) ?: false
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(inflater, container, R.layout.vk_auth_enter_login_password)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        scrollableContent = view.findViewById(R.id.base_auth_scrollable_content_container)
        screenContainer = view.findViewById(R.id.constraint_layout)
        titleView = view.findViewById(R.id.title)
        loginPasswordContainer = view.findViewById(R.id.login_password_container)
        loginEditText = view.findViewById(R.id.email_or_phone)
        passEditText = view.findViewById(R.id.vk_password)
        loginButton = view.findViewById(R.id.continue_btn)
        passwordContainer = view.findViewById(R.id.password_container)
        incorrectLoginView = view.findViewById(R.id.incorrect_login_view)
        oauthContainer = view.findViewById(R.id.enter_login_password_oauth_container)
        incorrectLoginView.setResetClickListener { presenter.onResetClicked() }

        // Autofill hints exist only from API 26, so older devices skip marking the password field.
        if (Build.VERSION.SDK_INT >= 26) {
            passEditText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
            passEditText.setAutofillHints("password")
        }

        // The title comes from the shared auth config; when it has no title, the view is set to
        // GONE so it takes no space.
        with(AuthLibBridge.config) {
            val title = titleInfo?.title
            if (title != null) {
                titleView.text = title
                titleView.isVisible = true
            } else {
                titleView.isGone = true
            }
        }

        // Each field gets two watchers: one keeps the presenter in sync, the other feeds the
        // tracker; both are removed in onDestroyView.
        loginEditText.addTextChangedListener(loginWatcher)
        passEditText.addTextChangedListener(passwordWatcher)
        passEditText.setOnEditorActionListener(PasswordEditorActionListener(this))
        loginEditText.addTextChangedListener(loginTracker)
        passEditText.addTextChangedListener(passwordTracker)
        loginButton.setOnClickListener {
            presenter.onLoginClicked()
        }
        passwordContainer.addListener(PasswordContainerListener(this, 0))
        oauthContainer.setOAuthServiceClickListener {
            // Opens the tapped service with the presenter's auth meta info.
            AuthLibBridge.oAuthRouter().openOAuthService(it, presenter.authMetaInfo, null)
        }

        val withCloseButton = this.withCloseButton
        // Missing login arguments become an empty string, and the password always starts empty.
        val currentLogin = arguments?.getString(STATE_LOGIN).orEmpty()
        toolbar?.setNavigationIconVisible(isVisible = withCloseButton)
        setCredentials(login = currentLogin, password = "")

        // Переход
        with(view as? ViewGroup) {
            // Enables CHANGING so that the bias and size changes below animate instead of jumping.
            this?.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        }
        // onPageSelected pushes the form to the bottom (bias 1), shrinks the logo to the mini size
        // and hides OAuth. onFinished recenters the form (bias 0.5), restores the full logo and
        // shows OAuth again.
        val transitionListener = TransitionRegistry.TransitionListener(
            view = view as ViewGroup,
            onPageSelected = { _ ->
                // Меняем положение вью и размеры лого
                val constraintSet = ConstraintSet()
                constraintSet.clone(screenContainer)
                constraintSet.getConstraint(R.id.login_password_container).layout.verticalBias = 1f
                constraintSet.applyTo(screenContainer)
                screenContainer.requestLayout()
                val logoSize = logoSizeMini
                logoView?.layoutParams?.let {
                    it.width = logoSize
                    it.height = logoSize
                }
                logoView?.requestLayout()
                scrollableContent?.post(FragmentRunnable(this, 2))

                // Прячем оаус
                presenter.view?.setOAuthVisible(false)
            },
            onFinished = {
                presenter.view?.setOAuthVisible(true)
                val constraintSet = ConstraintSet()
                constraintSet.clone(screenContainer)
                constraintSet.getConstraint(R.id.login_password_container).layout.verticalBias = 0.5f
                constraintSet.applyTo(screenContainer)
                screenContainer.requestLayout()
                val logoSize = logoSize
                logoView?.layoutParams?.let {
                    it.width = logoSize
                    it.height = logoSize
                }
                logoView?.requestLayout()
            }
        )
        // Keyed by the root view so that onConfigurationChanged and onDestroyView can look up this
        // same listener later.
        TransitionRegistry.registry[view as ViewGroup] = transitionListener
        KeyboardObserver.addListener(transitionListener)

        setupPresenter()

        requireContext()

        // Attached last, because the view callbacks touch lateinit fields that must already be
        // bound.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        loginEditText.removeTextChangedListener(loginWatcher)
        passEditText.removeTextChangedListener(passwordWatcher)
        loginEditText.removeTextChangedListener(loginTracker)
        passEditText.removeTextChangedListener(passwordTracker)
        // The listener is removed from KeyboardObserver before its registry entry is deleted. Once
        // the entry is gone, the lookup would return null and the listener would stay registered.
        with(TransitionRegistry.registry) {
            val vkPage = view as ViewGroup
            this[vkPage]?.let { KeyboardObserver.removeListener(it) }
            remove(vkPage)
        }
        super.onDestroyView()
    }

    /**
     * signUpRouter is null when the config has no credentials provider.
     */
    override fun createPresenter(savedInstanceState: Bundle?): EnterLoginPasswordPresenter {
        return EnterLoginPasswordPresenter(
            signUpRouter = AuthLibBridge.config.credentialsProvider?.createPresenter(this)
        )
    }

    override fun setOAuthServices(services: List<VkOAuthService>) {
        oauthContainer.setOAuthServices(services)
    }

    override fun setOAuthVisible(visible: Boolean) {
        oauthContainer.isVisible = visible
    }

    /**
     * Blocks the OAuth buttons and both fields; the continue button is handled separately by
     * setLoginButtonBlocked.
     */
    override fun setFormBlocked(blocked: Boolean) {
        val state = !blocked
        oauthContainer.isEnabled = state
        loginEditText.isEnabled = state
        passEditText.isEnabled = state
    }

    override fun setLoginButtonBlocked(blocked: Boolean) {
        loginButton.isEnabled = !blocked
    }

    override fun showIncorrectLogin() {
        incorrectLoginView.isVisible = true
    }

    /**
     * Places the cursor after the inserted text, for example at 5 for "alice". A null password
     * clears the field just like an empty one does.
     */
    override fun setCredentials(login: String, password: String?) {
        loginEditText.setText(login)
        loginEditText.setSelection(login.length)
        password?.let {
            passEditText.setText(it)
            passEditText.setSelection(it.length)
        } ?: run {
            passEditText.setText("")
        }
    }

    /**
     * Writes the values into arguments first, so that a later onViewCreated restores this login
     * and flag; with null arguments only the visible fields change.
     */
    fun prefillLogin(login: String) {
        arguments?.putBoolean(STATE_WITH_CLOSE_BUTTON, withCloseButton)
        arguments?.putString(STATE_LOGIN, login)

        val withCloseButton = this.withCloseButton
        toolbar?.setNavigationIconVisible(withCloseButton)
        setCredentials(login = login, password = "")
    }

    /**
     * The dialog is cancelable, and a cancel (back press or outside tap) runs the same negative
     * callback as the negative button.
     */
    override fun showSmartLockDialog(positiveClickListener: () -> Unit, negativeClickListener: () -> Unit) {
        AlertDialog.Builder(requireContext()).apply {
            setMessage(R.string.vk_auth_use_smart_lock_data)
            setPositiveButton(R.string.vk_auth_use_smart_lock_data_positive, SmartLockPositiveListener(positiveClickListener))
            setNegativeButton(R.string.vk_auth_use_smart_lock_data_negative, SmartLockNegativeListener(negativeClickListener))
            setOnCancelListener(SmartLockCancelListener(negativeClickListener))
            setCancelable(true)
        }.create().show()
    }

    override fun showKeyboard() {
        AuthUtils.showKeyboard(loginEditText)
    }

    /**
     * The lambdas read the field text each time they are invoked, not when the list is built; the
     * password text is read through RegistrationTextUtils.
     */
    override val trackingFields: List<Pair<TrackingElement.Registration, () -> String>>
        get() = listOf(
            TrackingElement.Registration.PHONE_NUMBER to { loginEditText.text.toString() },
            TrackingElement.Registration.PASSWORD to { RegistrationTextUtils.getFieldText(passEditText) }
        )

    /**
     * Reapplies the layout that matches the keyboard state after a configuration change. The
     * keyboard counts as open only when its height is strictly above minKeyboardHeight; for
     * example, with a minimum of 100, a height of 100 runs onFinished.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val vkPage = view as ViewGroup
        val minHeight = KeyboardObserver.minKeyboardHeight
        val isKeyboardVisible = KeyboardObserver.keyboardHeight > minHeight
        if (isKeyboardVisible) {
            val height = if (KeyboardObserver.keyboardHeight != 0) KeyboardObserver.keyboardHeight else minHeight
            vkPage.let { TransitionRegistry.registry[it]?.onPageSelected?.invoke(height) }
        } else {
            vkPage.let { TransitionRegistry.registry[it]?.onFinished?.invoke() }
        }
    }

    /**
     * Lazy because resources are available only once the fragment is attached; the sizes are first
     * read inside the transition callbacks.
     */
    private val logoSize by lazy { resources.getDimensionPixelSize(R.dimen.vk_auth_logo_size) }
    private val logoSizeMini by lazy { resources.getDimensionPixelSize(R.dimen.vk_auth_logo_size_mini) }

    companion object {
        /**
         * Argument keys shared by onCreate, onViewCreated and prefillLogin.
         */
        private const val STATE_WITH_CLOSE_BUTTON = "WITH_CLOSE_BUTTON"
        private const val STATE_LOGIN = "LOGIN"
    }
}
