package com.vk.auth.main

import android.content.Context
import com.vk.auth.exchangetoken.ExchangeTokenRepositoryImpl
import com.vk.dto.common.id.UserId

/** What the auth screens ask of the library: the accounts this device signed in with and the code delivery it offers. */
class AuthModel(private val context: Context) {

    /** The VK accounts with a saved exchange token. */
    fun accounts(): List<UserId> = ExchangeTokenRepositoryImpl(context).getUserIds()

    fun getLibverifyInfo() = LibverifyInfo

    /** Libverify (Mail.ru's code delivery SDK) is not in this app: codes come by SMS. */
    object LibverifyInfo {
        fun isSupported() = false
    }
}
