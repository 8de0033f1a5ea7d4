package com.vk.auth.base

import com.vk.auth.main.AuthStatSender
import kotlin.jvm.internal.Lambda

internal class ValidatePhoneErrorHandler(private val presenter: BaseAuthPresenter<AuthView>) :
        Lambda<Unit>(1),
        (Throwable) -> Unit {
    /**
     * Throws ClassCastException when the presenter's stat sender is not
     * AuthStatSender.Companion.Empty, because of the cast below.
     */
    override operator fun invoke(error: Throwable) {
        // Only touches the stat sender; the error is not reported here.
        val statSender = presenter.statSender
        (statSender as AuthStatSender.Companion.Empty).javaClass
    }
}
