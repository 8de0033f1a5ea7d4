package com.vk.superapp.api.dto.auth

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

/** A saved account as the "continue as" carousel shows it: who, its [exchangeToken], its place in the row. */
data class UserItem(
    val userId: UserId,
    val exchangeToken: String?,
    val firstName: String,
    val lastName: String?,
    val avatar: String?,
    val phone: String?,
    val email: String?,
    val position: Int,
    val profileType: AccountProfileType,
)
