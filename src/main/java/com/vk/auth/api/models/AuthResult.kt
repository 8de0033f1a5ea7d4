package com.vk.auth.api.models

import com.vk.dto.common.id.UserId

/** A finished VK sign-in: the access token (and secret) of [userId]; [expiresIn] seconds, 0 never. */
data class AuthResult @JvmOverloads constructor(
    val accessToken: String,
    val secret: String?,
    val userId: UserId,
    val expiresIn: Int = 0,
    val createdMs: Long = System.currentTimeMillis(),
)
