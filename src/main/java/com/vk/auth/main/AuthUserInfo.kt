package com.vk.auth.main

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

/** A VK user the auth screens offer. */
sealed class AuthUserInfo {

    /** A user signed in here before, who signs in again with [exchangeToken]. */
    data class ExchangeUser(
        val userId: UserId,
        val firstName: String,
        val lastName: String?,
        val avatar: String?,
        val phone: String?,
        val email: String?,
        val exchangeToken: String?,
        val canSkipPassword: Boolean,
        val profileType: AccountProfileType,
    ) : AuthUserInfo()
}
