package com.vk.superapp.bridges

/** Why the VK session ended. */
enum class LogoutReason { USER_LOGOUT, AT_EXPIRED, USER_BANNED, USER_DEACTIVATED }
