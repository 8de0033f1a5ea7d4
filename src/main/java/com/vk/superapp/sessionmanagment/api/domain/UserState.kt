package com.vk.superapp.sessionmanagment.api.domain

/** The state of a signed-in user's account. */
enum class UserState { NORMAL }
