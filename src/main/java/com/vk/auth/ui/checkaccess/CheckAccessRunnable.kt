/*
 * An RxJava Action that switches on kind: 0 clears the continue button's loading state on a
 * PasswordCheckPresenter's view, and any other value dismisses a LoadingDialog target.
 */
package com.vk.auth.ui.checkaccess

import com.vk.superapp.core.ui.LoadingDialog
import io.reactivex.rxjava3.functions.Action
class CheckAccessRunnable constructor(
    @JvmField
    val target: Any,
    @JvmField
    val kind: Int,
) : Action {

    override fun run() {
        when (kind) {
            0 -> (target as PasswordCheckPresenter).run {
                (view as BasePasswordCheckFragment).continueBtn.setLoading(false)
            }

            else -> (target as LoadingDialog).run { dismiss() }
        }
    }
}
