/*
 * Runs users.search synchronously through the shared VKApiManager inside Observable.fromCallable.
 * The call runs on the io scheduler and its result is delivered on the main thread. Filters whose
 * value means "any" are left out of the request. The answer's items become WebUserShortInfo
 * entries, and its count becomes the page's total.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.VkRelation
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.core.api.models.VkGender
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject
import paging.PagedList

/** The users section of the VK API. */
class SuperappUsersApi {

    /** Call: users.search: [count] users from [offset] matching [query] and the filters (0 / UNDEFINED / NONE: any). */
    fun searchUsers(
        accessToken: String, query: String, count: Int, offset: Int, cityId: Int,
        gender: VkGender, ageFrom: Int, ageTo: Int, relation: VkRelation,
    ): Observable<PagedList<WebUserShortInfo>> = Observable.fromCallable {
        // q, count, offset and the photo_100,city fields are always sent; linkedMapOf keeps them
        // in insertion order.
        val args = linkedMapOf("q" to query, "count" to count.toString(), "offset" to offset.toString(), "fields" to "photo_100,city")
        // E.g. cityId 0, gender UNDEFINED, ageFrom 18, ageTo 0 and relation MARRIED add only
        // age_from=18 and status=4.
        if (cityId != 0) args["city"] = cityId.toString()
        if (gender != VkGender.UNDEFINED) args["sex"] = gender.id.toString()
        if (ageFrom != 0) args["age_from"] = ageFrom.toString()
        if (ageTo != 0) args["age_to"] = ageTo.toString()
        if (relation != VkRelation.NONE) args["status"] = relation.id.toString()
        // The given accessToken is passed to execute for this call alongside the arguments and the
        // parser.
        SuperappApiCore.getApiManager().execute("users.search", args, { body ->
            val response = JSONObject(body).getJSONObject("response")
            val items = response.getJSONArray("items")
            // The total count can exceed the number of items on this page.
            PagedList((0 until items.length()).map { WebUserShortInfo.parse(items.getJSONObject(it)) }, response.getInt("count"))
        }, accessToken)
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
