package com.vk.superapp.api.internal

import apicall.ApiCall
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject

/** A VK API call of [method] written as a class: its parameters, and [parse] reading the answer. */
abstract class SuperappApiRequest<T>(val method: String) {

    @JvmField
    val params = LinkedHashMap<String, String>()

    @JvmField
    var useHttps = false

    @JvmField
    var disableEcho = false

    @JvmField
    var skipParamsValidation = false

    fun putParam(name: String, value: String) {
        params[name] = value
    }

    /** A null [value] (an analytics value not known) is left out. */
    fun addParam(name: String, value: String?) {
        if (value != null) putParam(name, value)
    }

    fun putLongParam(value: Long, name: String) = putParam(name, value.toString())

    fun putIntParam(value: Int, name: String) = putParam(name, value.toString())

    /** The answer [response] (the whole JSON body) as the call's result. */
    abstract fun parse(response: JSONObject): T

    /** The call made when subscribed, its result on the main thread. */
    fun toUiObservable(): Observable<T> =
        ApiRequestWrapper.toObservable(ApiCall(method, params) { body -> parse(JSONObject(body)) }).observeOn(AndroidSchedulers.mainThread())
}
