/*
 * Lists relationship statuses with their numeric ids and two string resources each, and returns
 * the short or the full name through a context.
 */
package com.vk.search.models

import android.content.Context
import games.my.cloud.R

/** A relationship status as VK numbers it, with its short and full names. */
enum class VkRelation(@JvmField val id: Int, private val shortName: Int, private val fullName: Int) {
    /**
     * Declaration order matters: ordinals serve as spinner positions, and NONE with id 0 is the
     * unset value in VkPeopleSearchParams.
     */
    NONE(0, R.string.vk_relation_none, R.string.vk_relation_none),
    SINGLE(1, R.string.vk_relation_single, R.string.vk_relation_single_full),
    IN_RELATIONSHIP(2, R.string.vk_relation_in_relationship, R.string.vk_relation_in_relationship_full),
    ENGAGED(3, R.string.vk_relation_engaged, R.string.vk_relation_engaged_full),
    MARRIED(4, R.string.vk_relation_married, R.string.vk_relation_married_full),
    /**
     * COMPLICATED, ACTIVELY_SEARCHING, CIVIL_UNION and NONE reuse one string for both names, so
     * they read the same either way.
     */
    COMPLICATED(5, R.string.vk_relation_complicated, R.string.vk_relation_complicated),
    ACTIVELY_SEARCHING(6, R.string.vk_relation_searching, R.string.vk_relation_searching),
    IN_LOVE(7, R.string.vk_relation_in_love, R.string.vk_relation_in_love_full),
    CIVIL_UNION(8, R.string.vk_relation_civil_union, R.string.vk_relation_civil_union);

    /**
     * For example, MARRIED with showFullName true reads vk_relation_married_full, and with false
     * it reads vk_relation_married.
     */
    fun a(context: Context, showFullName: Boolean): String = context.getString(if (showFullName) fullName else shortName)
}
