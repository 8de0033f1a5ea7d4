package app.core

import com.vk.api.sdk.VKApiManager
import commands.ApiRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/** Runs SDK requests for a screen. */
object ApiCommands {
    /** [command] made through [manager] on the io threads when subscribed; its answer comes on the main thread. */
    fun <T : Any> toUiObservable(command: ApiRequest<T>, manager: VKApiManager): Observable<T> =
        Observable.fromCallable { command.execute(manager) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
