/*
 * Adapts a CommonError callback: it gives the error a ShowErrorAction, so handling the error shows
 * it through the presenter.
 */
package com.vk.auth.base

import errors.CommonError
import kotlin.jvm.internal.Lambda

internal class CommonErrorHandler(private val presenter: BaseAuthPresenter<AuthView>) :
        Lambda<Unit>(1),
        (CommonError) -> Unit {
    override operator fun invoke(commonError: CommonError) {
        commonError.handle(ShowErrorAction(presenter, commonError.error))
    }
}
