package com.vk.superapp.api

/** A relationship status as the VK API numbers it (users.search `status`). */
enum class VkRelation(val id: Int) {
    NONE(0), SINGLE(1), IN_RELATIONSHIP(2), ENGAGED(3), MARRIED(4), COMPLICATED(5), ACTIVELY_SEARCHING(6), IN_LOVE(7), CIVIL_UNION(8)
}
