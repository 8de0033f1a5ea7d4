/*
 * Wraps VkAskPasswordPresenter.runAuth as a one-argument function bound to a given presenter.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.auth.api.models.AuthResult
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AuthRunReference(presenter: VkAskPasswordPresenter) :
    FunctionReferenceImpl(1, presenter, VkAskPasswordPresenter::class.java, "runAuth", "runAuth(Lio/reactivex/rxjava3/core/Observable;)V", 0),
    Function1<Observable<AuthResult>, Any?> {

    /**
     * The receiver is the presenter passed to the constructor, so each invoke forwards the
     * observable to that presenter's runAuth.
     */
    override fun invoke(observable: Observable<AuthResult>) {
        (receiver as VkAskPasswordPresenter).runAuth(observable)
    }
}
