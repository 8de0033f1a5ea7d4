package com.vk.auth.satauth

import com.vk.auth.commonerror.error.common.CommonApiError

/** The SAT's account could not be loaded: the error is shown on the authenticator's view and [callback] told. */
class ProfileLoadFailedHandler(
    private val callback: VkSatAuthenticatorDelegate.RouterCallback,
    delegate: VkSatAuthenticatorDelegate,
) : (CommonApiError) -> Unit {

    override fun invoke(error: CommonApiError) = callback.onError(error.throwable)
}
