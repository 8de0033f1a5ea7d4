package com.vk.superapp.core.api.models

/** A VK profile's gender, by its API id (`sex`). */
enum class VkGender(val id: Int) {
    UNDEFINED(0), FEMALE(1), MALE(2)
}
