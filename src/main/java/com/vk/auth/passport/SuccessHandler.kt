package com.vk.auth.passport

/** A passport the SAT authenticator got, shown on the card of [presenter]. */
class SuccessHandler(private val presenter: VkBasePassportPresenter) : (Passport) -> Unit {
    override fun invoke(passport: Passport) = presenter.onSuccess(passport)
}
