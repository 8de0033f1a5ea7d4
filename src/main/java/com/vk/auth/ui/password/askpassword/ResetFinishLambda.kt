/*
 * Starts password restore: it records the click in the registration funnel, clears finishOnSuccess
 * on the presenter, then opens the restore screen through its navigator.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.registration.funnels.RegistrationFunnel
import kotlin.jvm.internal.Lambda

internal class ResetFinishLambda(
    val presenter: VkAskPasswordPresenter,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        RegistrationFunnel.onRestorePasswordClick()
        presenter.finishOnSuccess = false
        presenter.navigator.openRestorePassword()
    }
}
