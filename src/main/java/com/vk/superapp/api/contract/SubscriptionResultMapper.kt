/*
 * Plays the same two roles as LoginResultMapper: it applies target as a one-argument function, or,
 * as a login-required listener, has the EnterLoginPresenter target's view show the login-required
 * state.
 */
package com.vk.superapp.api.contract

import com.vk.auth.init.login.EnterLoginPresenter
import com.vk.auth.init.login.LoginView
import com.vk.superapp.browser.ui.VkBrowserView
import errorhandling.ErrorCodeMatcher
import io.reactivex.rxjava3.functions.Function
import id.ErrorScreen

/**
 * Combination of [Function] and [ErrorCodeMatcher.LoginRequiredListener]
 */
class SubscriptionResultMapper(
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
                // Any variant other than 0 takes this branch. Both branches cast target the same
                // way and differ only in the companion read before the call.
                val function = target as (Any?) -> Any?
                // Reading the companion initializes VkBrowserView first
                VkBrowserView.Companion
                function(t)
            }
        }
    }

    /**
     * The event is not read, and a null view shows nothing.
     */
    override fun onLoginRequired(event: ErrorScreen.Event) {
        val presenter = target as EnterLoginPresenter
        val view = presenter.view as LoginView?
        view?.showLoginRequired()
    }
}
