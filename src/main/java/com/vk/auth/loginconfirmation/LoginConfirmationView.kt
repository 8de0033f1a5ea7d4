/*
 * The states the confirmation presenter switches between: loading, content with user and device
 * info, per-button loading, error and a final status. goBack leaves the screen.
 */
package com.vk.auth.loginconfirmation

import com.vk.auth.base.AuthView
import java.util.ArrayList

/** The login-confirmation screen as its presenter drives it. */
internal interface LoginConfirmationView : AuthView {
    fun resetButtons()

    fun setButtonsEnabled(enabled: Boolean)

    fun showInfo(items: ArrayList<LoginConfirmationInfoItem>)

    fun showContent()

    fun showLoading()

    fun showAllowLoading()

    fun showDenyLoading()

    fun showError()

    fun showUserInfo(photo: String?, username: String, city: String?)

    fun showStatus(type: VkLoginConfirmationStatusType)

    fun goBack()
}
