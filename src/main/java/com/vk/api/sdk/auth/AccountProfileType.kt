package com.vk.api.sdk.auth

/** The kind of a VK account: a normal one or an educational (Sferum) one. */
enum class AccountProfileType { NORMAL, EDU }
