package com.vk.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthRouter
import com.vk.auth.main.SignUpData
import games.my.cloud.R

/**
 * The host of the VK sign-in screens: it shows the screen it was started with ([start]) and those
 * the screens route to, each over the one before; it closes once a sign-in is done.
 */
open class DefaultAuthActivity : AppCompatActivity(), AuthRouter, AuthCallback, com.vk.auth.main.SignUpRouter,
    com.vk.auth.ui.password.askpassword.AskPasswordRouter {

    override val signUpData = SignUpData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vk_auth_activity)
        AuthLib.addCallback(this)
        if (savedInstanceState == null) {
            val screen = intent.getStringExtra(EXTRA_SCREEN) ?: return openSheet()
            openScreen(supportFragmentManager.fragmentFactory.instantiate(classLoader, screen), intent.getBundleExtra(EXTRA_ARGS), false)
        } else if (intent.getStringExtra(EXTRA_SCREEN) == null) {
            intent.getStringExtra(EXTRA_OAUTH_SERVICE)?.let {
                oauthStrategy = com.vk.auth.oauth.OAuthRouter.strategy(com.vk.auth.oauth.VkOAuthService.valueOf(it), this)
            }
        }
    }

    /** Shows [fragment] with [args]; with [addToBackStack] back returns to the screen before. */
    fun openScreen(fragment: Fragment, args: Bundle?, addToBackStack: Boolean = true) {
        fragment.arguments = args ?: Bundle()
        supportFragmentManager.beginTransaction().replace(R.id.vk_auth_container, fragment).apply {
            if (addToBackStack) addToBackStack(null)
        }.commit()
    }

    override fun onAuth(authResult: AuthResult) = finish()

    /** The outside service's sign-in run here ([startOAuth]); its answer comes to [onActivityResult]. */
    private var oauthStrategy: com.vk.auth.oauth.strategy.OAuthStrategy? = null

    /** Started with no screen: an outside service's sign-in runs, a host of a sheet shows it, else there is nothing to show. */
    open fun openSheet() {
        val service = intent.getStringExtra(EXTRA_OAUTH_SERVICE) ?: return finish()
        oauthStrategy = com.vk.auth.oauth.OAuthRouter.strategy(com.vk.auth.oauth.VkOAuthService.valueOf(service), this)
            .apply { startAuth(this@DefaultAuthActivity, intent.getBundleExtra(EXTRA_ARGS)) }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        oauthStrategy?.handleActivityResult(requestCode, resultCode, data)
    }

    /** Phone entry: a sign-up's country and number (a known number signs in by its code). */
    override fun openEnterPhone() = openScreen(com.vk.auth.enterphone.EnterPhoneFragment(), null)

    override fun openEnterPhone(sid: String) = openScreen(com.vk.auth.enterphone.EnterPhoneFragment(), com.vk.auth.enterphone.EnterPhoneFragment.args(sid))

    override fun showLoginPassword(withCloseButton: Boolean) =
        openScreen(com.vk.auth.init.loginpass.EnterLoginPasswordFragment(), androidx.core.os.bundleOf("WITH_CLOSE_BUTTON" to withCloseButton))

    override fun showFullscreenPassword(data: com.vk.auth.fullscreenpassword.FullscreenPasswordData) =
        openScreen(com.vk.auth.fullscreenpassword.FullscreenPasswordFragment(), androidx.core.os.bundleOf("FULLSCREEN_PASSWORD_DATA" to data))

    override fun showVerification(data: com.vk.auth.screendata.VerificationScreenData) =
        openScreen(com.vk.auth.verification.sms.SmsCheckFragment(), com.vk.auth.verification.sms.SmsCheckFragment.args(data))

    /** Libverify is not in this app: its screen asks for the call log, then the code comes by SMS under the same check. */
    override fun showLibverify(data: com.vk.auth.screendata.LibverifyScreenData) =
        openScreen(com.vk.auth.verification.libverify.LibverifyFragment(), com.vk.auth.verification.libverify.LibverifyFragment.args(data))

    override fun showValidatePhone(info: VkValidatePhoneRouterInfo) =
        ValidatePhoneHelper.routeVerificationPayload(this, info.libverifyScreenData, info.verificationScreenData)

    override fun showAuthCode(
        codeState: com.vk.auth.verification.base.CodeState?, authState: com.vk.superapp.api.states.VkAuthState, phoneMask: String,
        validationSid: String, deviceName: String, silentTokenExchanged: Boolean,
    ) = showVerification(com.vk.auth.screendata.VerificationScreenData.Phone(phoneMask, phoneMask, validationSid))

    override fun showLibverifyAuth(data: com.vk.auth.screendata.LibverifyScreenData.Auth) = showLibverify(data)

    override fun showVerificationCode(
        login: String?, phoneMask: String, sid: String, showSilentFragment: Boolean,
        codeState: com.vk.auth.verification.base.CodeState?, onlyVerify: Boolean,
    ) = showVerification(com.vk.auth.screendata.VerificationScreenData.Login(login ?: phoneMask, phoneMask, sid, true, true))

    override fun showEnterProfile() = openScreen(com.vk.auth.entername.EnterProfileFragment(), null)

    /** A forgotten password: VK's restore page in the browser. */
    override fun restore(reason: com.vk.auth.main.RestoreReason) = com.vk.core.extensions.launchActivity(
        this, Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://${com.vk.superapp.api.core.SuperappApiCore.vkHost}/restore"))
    )

    override fun openSupport(request: com.vk.auth.main.SupportRequest) = com.vk.core.util.LinkUtils.openHelp(this)

    /** Another account: the login screen. */
    override fun openAnotherAccount() = showLoginPassword(false)

    /** The password is restored on VK's site. */
    override fun openRestorePassword() = com.vk.core.extensions.launchActivity(
        this, Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://id.${com.vk.superapp.api.core.SuperappApiCore.vkHost}/restore"))
    )

    override fun onDestroy() {
        AuthLib.removeAuthCallback(this)
        super.onDestroy()
    }

    /** The same host shown as a sheet over the app: the access check's code ("validateAccessData"). */
    class BottomSheetActivity : DefaultAuthActivity() {
        override fun openSheet() {
            val data = intent.getParcelableExtra<com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData>("validateAccessData") ?: return finish()
            com.vk.auth.verification.checkaccess.CheckAccessFragment().apply { arguments = androidx.core.os.bundleOf("validateAccessData" to data) }
                .show(supportFragmentManager, null)
        }
    }

    companion object {
        private const val EXTRA_SCREEN = "screen"
        private const val EXTRA_ARGS = "args"
        private const val EXTRA_OAUTH_SERVICE = "oauth_service"

        /** Opens the sign-in host on the screen [screen] with [args]. */
        fun start(context: Context, screen: Class<out Fragment>, args: Bundle?) =
            com.vk.core.extensions.launchActivity(context, intent(context, screen, args))

        fun intent(context: Context, screen: Class<out Fragment>, args: Bundle?): Intent =
            Intent(context, DefaultAuthActivity::class.java).putExtra(EXTRA_SCREEN, screen.name).putExtra(EXTRA_ARGS, args)

        /** Opens the sign-in host on [service]'s sign-in with [args]. */
        fun startOAuth(context: Context, service: com.vk.auth.oauth.VkOAuthService, args: Bundle?) = com.vk.core.extensions.launchActivity(
            context, Intent(context, DefaultAuthActivity::class.java).putExtra(EXTRA_OAUTH_SERVICE, service.name).putExtra(EXTRA_ARGS, args)
        )
    }
}
