package api

import com.vk.superapp.api.core.SuperappApiCore
import commands.ApiRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/** Makes a [ApiRequest] through the SDK's API client when subscribed, on the io threads. */
object ApiCommandExecutor {
    @JvmStatic
    fun <T : Any> toObservable(command: ApiRequest<T>): Observable<T> =
        Observable.fromCallable { command.execute(SuperappApiCore.getApiManager()) }.subscribeOn(Schedulers.io())
}
