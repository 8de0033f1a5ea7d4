package com.vk.silentauth

import com.vk.dto.common.id.UserId

/**
 * A VK account offered for silent sign-in: its silent [token] and [uuid], and the profile shown for
 * it. [hash] tells the offering app's signature.
 */
data class SilentAuthInfo(
    val userId: UserId,
    val uuid: String,
    val token: String,
    val expireTime: Long,
    val firstName: String,
    val photo50: String?,
    val photo100: String?,
    val photo200: String?,
    val lastName: String,
    val phone: String?,
    val hash: String?,
)
