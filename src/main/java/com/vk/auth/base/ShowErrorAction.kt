/*
 * A deferred action that, when invoked, shows the stored error through the presenter's showError.
 */
package com.vk.auth.base

import kotlin.jvm.internal.Lambda

internal class ShowErrorAction(
        private val presenter: BaseAuthPresenter<AuthView>,
        private val error: Throwable
) : Lambda<Unit>(0),
        () -> Unit {
    override fun invoke() {
        presenter.showError(error)
    }
}
