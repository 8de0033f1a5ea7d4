package com.vk.auth.oauth.ui

import androidx.fragment.app.FragmentActivity
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.base.BaseAuthView
import com.vk.auth.main.SignUpRouter
import com.vk.superapp.core.ui.SuperappBottomSheet

/**
 * The phone confirmation an outside sign-in asks for: the check [sid] of the account's phone
 * [phoneMask]; the screens it leads to open in [activity], the sign-in's host.
 */
class PhoneConfirmationPresenter(val activity: FragmentActivity, val sid: String, val phoneMask: String) : BaseAuthPresenter<BaseAuthView>() {

    /** The progress of the code's request, while it runs. */
    var bottomSheet: SuperappBottomSheet? = null

    fun signUpRouter() = activity as SignUpRouter
}
