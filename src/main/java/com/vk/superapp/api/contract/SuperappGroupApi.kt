package com.vk.superapp.api.contract

import apicall.ApiCall
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.group.CyneVo
import com.vk.superapp.api.dto.group.CyneVoShortInfo
import com.vk.superapp.api.internal.ApiRequestWrapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import org.json.JSONArray
import org.json.JSONObject
import parsers.ResponseParser
import request.ApiRequestBuilder
import streams.ApiStream

/** The VK API's communities as mini apps reach them; answers come on the main thread. */
interface SuperappGroupApi {

    /** Call: groups.getById */
    fun getGroupData(groupId: Long): Observable<CyneVo> =
        groupsGetById(groupId, null).map { CyneVo.parse(it) }

    fun getGroupPreviewInfo(groupId: Long): Observable<CyneVo> = getGroupData(groupId)

    /** Call: groups.getById with is_member */
    fun getGroupShortInfo(groupId: Long): Observable<CyneVoShortInfo> =
        groupsGetById(groupId, "is_member").map { CyneVoShortInfo(it.optInt("is_member"), WebImage.parse(it), CyneVo.parse(it)) }

    /** Call: groups.join, with [accessToken] instead of the session's when given. */
    fun joinGroup(groupId: Long, accessToken: String?): Observable<Boolean> {
        val call = ApiRequestBuilder("groups.join", ResponseParser(0)).addParam("group_id", groupId.toString()).build()
        call.accessToken = accessToken
        return call.toUiObservable().map { it == 1 }
    }

    /** Call: groups.leave */
    fun leaveGroup(groupId: Long): ApiStream<Boolean> =
        ApiStream(ApiRequestBuilder("groups.leave", ResponseParser(0)).addParam("group_id", groupId.toString()).build().toUiObservable().map { it == 1 })

    private fun groupsGetById(groupId: Long, fields: String?): Observable<JSONObject> =
        ApiRequestBuilder("groups.getById", ResponseParser(0))
            .addParam("group_id", groupId.toString())
            .addParam("fields", fields)
            .build().toUiObservable().map { (it as JSONArray).getJSONObject(0) }

    object Defaults {
        @JvmStatic
        fun joinGroup(api: SuperappGroupApi, groupId: Long): ApiStream<Boolean> = ApiStream(api.joinGroup(groupId, null))
    }
}

/** The call made when subscribed, its answer (never null: a missing one is JSONObject.NULL) on the main thread. */
internal fun <T> ApiCall<T>.toUiObservable(): Observable<Any> =
    ApiRequestWrapper.toObservable(this).map { it ?: JSONObject.NULL }.observeOn(AndroidSchedulers.mainThread())
