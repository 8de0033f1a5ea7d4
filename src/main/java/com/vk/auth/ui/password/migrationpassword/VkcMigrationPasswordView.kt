/*
 * Shows a password prompt for account migration, with name, masked phone, avatar, an error line, a
 * password field and a Next button. The init block creates its own VkAskPasswordPresenter, passing
 * this view and the hosting activity as router. All presenter output therefore comes back through
 * the VkAskPasswordView overrides here. Next submits the password via ButtonClickListener type 0,
 * and the another-account link goes through ViewClickRouter type 0. The presenter's callback is
 * registered with AuthLib while the view is attached, and onClose is called on detach.
 */
package com.vk.auth.ui.password.migrationpassword

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import authkit.AvatarUtils
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.init.loginpass.PasswordInputListener
import com.vk.auth.main.AuthLib
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.VkAuthTextView
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.ui.password.askpassword.AskPasswordRouter
import com.vk.auth.ui.password.askpassword.VkAskPasswordView
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.auth.ui.password.askpassword.VkAskPasswordForLoginData
import com.vk.auth.ui.password.askpassword.VkAskPasswordPresenter
import com.vk.core.extensions.findActivity
import com.vk.core.extensions.makeGone
import com.vk.core.extensions.makeVisible
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.themes.VKPlaceholderView
import games.my.cloud.R
import images.ImageController
import app.core.SuperappUtils
import theming.ThemedContexts

class VkcMigrationPasswordView(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(ThemedContexts.wrap(ctx), attrs, defStyleAttr), VkAskPasswordView {
    val errorView: TextView
    val avatarPresenter: ImageController
    val nameView: TextView
    override val passwordView: VkAuthPasswordView
    val phoneView: TextView
    override val presenter: VkAskPasswordPresenter
    val nextButton: VkLoadingButton

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    init {
        LayoutInflater.from(context).inflate(R.layout.vk_ok_to_vkc_ask_password_layout, this, true)
        // The context must resolve to an activity that implements AskPasswordRouter; otherwise the
        // !! or the cast throws while the view is being constructed.
        val activity = context.findActivity()!!
        val askPasswordRouter = activity as AskPasswordRouter
        presenter = VkAskPasswordPresenter(context, this, askPasswordRouter)
        nameView = findViewById(R.id.name)
        phoneView = findViewById(R.id.phone)
        errorView = findViewById(R.id.error_view)
        passwordView = findViewById(R.id.password_container)
        passwordView.addTextChangeListener(PasswordInputListener(this, 1))
        SuperappUtils.checkImageBridge()
        avatarPresenter = ImageController(context)
        // Swaps the layout placeholder for the ImageController's view, which later shows the
        // avatar loaded in showUserInfo.
        findViewById<VKPlaceholderView>(R.id.profile_avatar_placeholder).replaceWith(avatarPresenter.view)
        nextButton = findViewById(R.id.next)
        nextButton.setOnClickListener(ButtonClickListener(this, 0))
        val anotherAccountView: VkAuthTextView = findViewById(R.id.another_account)
        anotherAccountView.setOnClickListener(ViewClickRouter(this, 0))
    }

    override fun clearPassword() {
    }

    override fun createErrorViewDelegate() = DefaultCommonApiErrorViewDelegate(context)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This registration is paired with onDetachedFromWindow, where onClose runs on the
        // presenter before the base detach logic.
        AuthLib.addCallback(presenter.callback)
    }

    override fun onDetachedFromWindow() {
        presenter.onClose()
        super.onDetachedFromWindow()
    }

    override fun showUserInfo(name: String?, phone: String?, avatarUrl: String?, flag: Boolean) {
        nameView.text = name
        // Asterisks in the phone are shown as middle dots, so "+7 *** 12" becomes "+7 ··· 12"; a
        // null phone leaves the field empty.
        phoneView.text = phone?.replace('*', '\u00b7')
        avatarPresenter.load(avatarUrl, AvatarUtils.createAvatarParams(context, 6))
    }

    fun setAskPasswordData(askPasswordData: VkAskPasswordData) {
        presenter.bind(askPasswordData)
        if (askPasswordData is VkAskPasswordForLoginData && askPasswordData.accountInfo == null) {
            val login = askPasswordData.login
            val string = context.getString(R.string.vk_connect_ask_password_by_email, login)
            // The span starts where login first appears in the formatted string and covers its
            // length, so a login at index 10 with length 5 spans 10 to 15.
            val start = string.indexOf(login)
            val spannableString = SpannableString(string)
            spannableString.setSpan(ForegroundColorSpan(resolveColor(R.attr.vk_text_primary, context)), start, login.length + start, 0)
        }
    }

    override fun hideUserInfo() {
        nameView.makeGone()
        phoneView.makeGone()
    }

    override fun showForgotPassword() {
    }

    override fun showHint(text: String) {
        errorView.text = text
        errorView.makeVisible()
        // Pairs with showPasswordLoading, which hides the error line and resets the field
        // background to null.
        passwordView.setPasswordBackgroundId(R.drawable.vk_auth_bg_edittext_error)
    }

    override fun showLoginMessage(text: String) {
        Toast.makeText(context, text, 0).show()
    }

    override fun showPasswordError() {
        // showProgress and showPasswordError change only the Next button's loading state.
        nextButton.setLoading(false)
    }

    override fun showPasswordLoading() {
        errorView.makeGone()
        passwordView.setPasswordBackgroundId(null)
    }

    override fun showProgress() {
        nextButton.setLoading(true)
    }
}
