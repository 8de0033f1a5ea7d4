package com.vk.superapp.core.api.models

/** A user's gender as the VK API numbers it. */
enum class VkGender(val id: Int) { UNDEFINED(0), FEMALE(1), MALE(2) }
