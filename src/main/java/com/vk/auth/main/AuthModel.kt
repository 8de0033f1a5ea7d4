package com.vk.auth.main

import com.vk.auth.exchangetoken.ExchangeTokenRepositoryImpl
import com.vk.auth.internal.AuthLibBridge
import com.vk.dto.common.id.UserId

/**
 * What the auth screens of one flow share: the data the flow gathers, the accounts this device
 * signed in with and the code delivery the library offers.
 */
class AuthModel {
    val signUpDataHolder = SignUpData()

    /** The VK accounts with a saved exchange token. */
    fun accounts(): List<UserId> = ExchangeTokenRepositoryImpl(AuthLibBridge.config.context).getUserIds()

    fun getLibverifyInfo() = LibverifyInfo

    /** VK ID's terms of service on the VK host [host] (vk.com or vk.ru). */
    fun getTermsLink(host: String) = "https://id.$host/terms"

    /** VK ID's privacy policy on the VK host [host]. */
    fun getPrivacyLink(host: String) = "https://id.$host/privacy"

    /** Libverify (Mail.ru's code delivery SDK) is not in this app: codes come by SMS. */
    object LibverifyInfo {
        fun isSupported() = false
    }
}
