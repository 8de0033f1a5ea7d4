/*
 * Adapts one target object to two roles. As an Rx Function it casts target to a one-argument
 * function and applies it. As a login-required listener it casts target to an EnterLoginPresenter.
 */
package com.vk.superapp.api.contract

import com.vk.auth.init.login.EnterLoginPresenter
import com.vk.auth.init.login.LoginView
import errorhandling.ErrorCodeMatcher
import io.reactivex.rxjava3.functions.Function
import id.ErrorScreen

/**
 * Combination of [Function] and [ErrorCodeMatcher.LoginRequiredListener]
 */
class LoginResultMapper(
    @JvmField val target: Any?,
    @JvmField val variant: Int
) : Function<Any?, Any?>, ErrorCodeMatcher.LoginRequiredListener {

    override fun apply(t: Any?): Any? {
        return when (variant) {
            0 -> {
                val function = target as (Any?) -> Any?
                function(t)
            }
            else -> {
                val function = target as (Any?) -> Any?
                function(t)
            }
        }
    }

    /**
     * The event is never read. A target that is not an EnterLoginPresenter throws
     * ClassCastException, and a null view shows nothing.
     */
    override fun onLoginRequired(event: ErrorScreen.Event) {
        val presenter = target as EnterLoginPresenter
        val view = presenter.view as LoginView?
        view?.showLoginRequired()
    }
}
