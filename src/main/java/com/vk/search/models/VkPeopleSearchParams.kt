/*
 * Holds mutable people-search filters where 0, NONE or a null title mean unset. It offers a check
 * for the all-default state, a reset, a field-by-field copy and a one-line summary of the set
 * filters.
 */
package com.vk.search.models

import android.content.Context
import games.my.cloud.R

/** The people search filters: city, gender (0 any, 1 female, 2 male), age range (0: open) and relationship. */
class VkPeopleSearchParams {
    var cityId = 0
    var cityTitle: String? = null
    var genderId = 0
    var ageFrom = 0
    var ageTo = 0
    var relationship = VkRelation.NONE

    /**
     * cityTitle is not checked: a title left with cityId 0 still counts as default, and describe
     * skips it too.
     */
    fun isDefault() = cityId == 0 && genderId == 0 && ageFrom == 0 && ageTo == 0 && relationship == VkRelation.NONE

    /**
     * A fresh instance holds every default, so copying from it clears all fields, cityTitle
     * included.
     */
    fun reset() = copyFrom(VkPeopleSearchParams())

    fun copyFrom(other: VkPeopleSearchParams) {
        cityId = other.cityId
        cityTitle = other.cityTitle
        genderId = other.genderId
        ageFrom = other.ageFrom
        ageTo = other.ageTo
        relationship = other.relationship
    }

    /** The set filters in one line, e.g. "Москва, женский, от 20 до 30". */
    fun describe(context: Context): String = listOfNotNull(
        cityTitle.takeIf { cityId != 0 },
        context.getString(if (genderId == 1) R.string.vk_search_gender_female else R.string.vk_search_gender_male).takeIf { genderId != 0 },
        context.getString(R.string.vk_search_age_from, ageFrom).takeIf { ageFrom != 0 },
        context.getString(R.string.vk_search_age_to, ageTo).takeIf { ageTo != 0 },
        relationship.a(context, false).takeIf { relationship != VkRelation.NONE },
    ).joinToString(", ")
}
