/*
 * One click listener that dispatches on an integer type code. It casts target to the screen or
 * dialog that code expects and runs that screen's action: captcha submit, phone check, password
 * recovery, support link, check-sheet button, outside touch on a bottom sheet, or, for any other
 * code, closing the account verification screen with analytics. A target that does not match the
 * type fails with ClassCastException at the cast.
 */
package com.vk.auth.captcha

import android.content.Intent
import android.net.Uri
import android.view.View
import com.vk.api.sdk.utils.ValidationLocker
import com.vk.auth.init.login.EnterLoginFragment
import com.vk.auth.init.login.LoginPresenterContract
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.ui.checkaccess.PasswordCheckBottomSheetFragment
import com.vk.auth.ui.checkaccess.PasswordCheckPresenter
import com.vk.auth.ui.odnoklassniki.VkAccountMigrationUnavailableFragment
import com.vk.auth.verification.base.BaseCheckBottomSheetFragment
import com.vk.core.ui.bottomsheet.ModalBottomSheetDialog
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.verification.account.VerificationContentState
import com.vk.superapp.verification.account.VkVerificationAccountFragment
import navigation.DefaultPasswordCheckRouter
import app.core.SuperappUtils

/**
 * Click listener shared by several screens; [type] selects the action that runs for [target].
 */
class CaptchaClickListener(val target: View.OnCreateContextMenuListener, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // Submit stores the typed code in the shared companion field and marks it submitted,
            // so the sheet's onDismiss keeps it instead of clearing it. It then signals
            // ValidationLocker and cancels the dialog.
            0 -> {
                (target as CaptchaDialogFragment).let {
                    CaptchaDialogFragment.captchaCode
                    CaptchaDialogFragment.captchaCode = (it.captchaInput?.text).toString()
                    it.codeSubmitted = true
                    ValidationLocker.signal()
                    it.dialog?.cancel()
                }
            }
            1 -> {
                val fragment = target as EnterLoginFragment
                (fragment.presenter as LoginPresenterContract).checkPhone()
            }
            // Forgotten password: starts the auth activity from the router's context with a
            // ForgetPassword restore reason, and asks it to close when its back stack becomes
            // empty.
            2 -> {
                val fragment = target as PasswordCheckBottomSheetFragment
                val presenter: PasswordCheckPresenter = fragment.presenter
                val restoreReason = RestoreReason.ForgetPassword(null, null)
                val router = presenter.router as DefaultPasswordCheckRouter
                val context = router.context
                val intent = Intent(context, AuthLibBridge.getAuthActivityClass())
                intent.putExtra("restoreReason", restoreReason)
                intent.putExtra("closeOnEmptyBackStack", true)
                context.startActivity(intent)
            }
            3 -> {
                val fragment = target as VkAccountMigrationUnavailableFragment
                // Throws IllegalStateException when the legal info has no support link, so that
                // link must be configured at init.
                val supportLink = VkClientAuthLib.getLegalInfo().clientSupportServiceLink
                    ?: throw IllegalStateException("init VkClientLegalInfo with clientSupportServiceLink")
                val uri = Uri.parse(supportLink)
                SuperappUtils.superappLinksBridge.openUri(fragment.requireContext(), uri)
            }
            4 -> {
                (target as BaseCheckBottomSheetFragment).presenter.onButtonClick()
            }
            5 -> {
                // Touch outside the sheet: cancel when allowed, otherwise pass the click on.
                val dialog = target as ModalBottomSheetDialog
                // Only a cancelable, visible dialog can be closed by the outside touch; in every
                // other case the click falls through to onOutsideClick.
                if (dialog.canCancel && dialog.isShowing) {
                    // The theme's windowCloseOnTouchOutside is read once and cached in the dialog.
                    // If the attribute is absent, the default true is used, so the sheet cancels.
                    if (!dialog.closeOnTouchOutsideResolved) {
                        val array = dialog.context
                            .obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
                        dialog.closeOnTouchOutside = array.getBoolean(0, true)
                        array.recycle()
                        dialog.closeOnTouchOutsideResolved = true
                    }
                    if (dialog.closeOnTouchOutside) {
                        dialog.cancel()
                        // Returning here skips onOutsideClick, so that callback runs only when the
                        // touch did not cancel the sheet.
                        return
                    }
                }
                dialog.onOutsideClick?.invoke(view)
            }
            else -> {
                val fragment = target as VkVerificationAccountFragment
                val presenter = fragment.presenter
                val currentState = presenter.currentState
                val analytics = presenter.analytics
                val classes = arrayOf<Class<*>>(
                    VerificationContentState.LoadingError::class.java,
                    VerificationContentState.ConnectionError::class.java,
                    VerificationContentState.ServiceError::class.java
                )
                // Exact runtime classes are compared, so only these three error states count as
                // errors, not their subclasses.
                val isErrorState = setOf(*classes).contains(currentState.javaClass)
                val isDataConfirmation = currentState is VerificationContentState.DataConfirmation
                // Example: in DataConfirmation all three items are built. In ConnectionError the
                // third item is null and listOfNotNull drops it, leaving two items, and the event
                // type becomes CLOSE_VERIFICATION_ERROR_TAB.
                val items = arrayOf(
                    SchemeStatSak.NavigationFieldItem(SchemeStatSak.NavigationFieldItem.Name.CLOSE_TAB, intValue = 1),
                    SchemeStatSak.NavigationFieldItem(
                        SchemeStatSak.NavigationFieldItem.Name.VERIFICATION_AWAY,
                        if (analytics.isVkId) "vkid" else "sferum"
                    ),
                    if (isDataConfirmation) {
                        SchemeStatSak.NavigationFieldItem(SchemeStatSak.NavigationFieldItem.Name.LEAVE_UNCHANGED, intValue = 1)
                    } else {
                        null
                    }
                )
                val list = listOfNotNull(*items)
                analytics.trackEvent(
                    if (isErrorState) SchemeStatSak.TypeVkConnectNavigationItem.EventType.CLOSE_VERIFICATION_ERROR_TAB
                    else SchemeStatSak.TypeVkConnectNavigationItem.EventType.GO,
                    analytics.sourceScreen(),
                    currentState.screen,
                    SchemeStatSak.EventScreen.NOWHERE,
                    list
                )
                val verificationView = presenter.view
                // The fragment is dismissed only when the presenter still has a view attached.
                if (verificationView != null) {
                    (verificationView as VkVerificationAccountFragment).dismiss()
                }
            }
        }
    }
}
