package com.vk.superapp.verification.account

import androidx.fragment.app.DialogFragment

/**
 * The SDK's account verification screen. Nothing in this app opens it: only what the account
 * SDK's shared click listener reaches is here, its primary button, which closes it.
 */
class VkVerificationAccountFragment : DialogFragment() {

    val presenter = Presenter(this)

    class Presenter(private val fragment: VkVerificationAccountFragment) {
        fun onPrimaryButtonClick() = fragment.dismiss()
    }
}
