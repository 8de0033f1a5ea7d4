package com.vk.auth.base

import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import kotlin.jvm.internal.Lambda

/**
 * One-argument callback for a validation result; it does no routing and no UI work.
 */
internal class ValidatePhoneResultHandler(private val presenter: BaseAuthPresenter<AuthView>) :
        Lambda<Unit>(1),
        (VkAuthValidatePhoneResult) -> Unit {
    override operator fun invoke(result: VkAuthValidatePhoneResult) {
        // Only touches the stat sender; the result is not reported here.
        val statSender = presenter.statSender
        statSender.javaClass
    }
}
