package com.vk.superapp.api.internal

import apicall.ApiCall
import com.vk.superapp.api.core.SuperappApiCore
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** A call made when subscribed, on the io threads, through the SDK's API client. */
object ApiCalls {
    @JvmStatic
    fun <T> toSingle(call: ApiCall<T>): Single<T> =
        Single.fromCallable { call.execute(SuperappApiCore.getApiManager()) }.subscribeOn(Schedulers.io())
}

object ApiRequestWrapper {
    @JvmStatic
    fun <T> toObservable(call: ApiCall<T>): Observable<T> =
        Observable.fromCallable { call.execute(SuperappApiCore.getApiManager()) }.subscribeOn(Schedulers.io())
}
