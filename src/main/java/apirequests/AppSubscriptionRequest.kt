package apirequests

import com.vk.api.sdk.VKApiManager
import com.vk.superapp.api.internal.ApiRequestWrapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import parsers.ResponseParser
import request.ApiRequestBuilder

/** Call: orders.cancelSubscription: the user cancels subscription [subscriptionId] of mini app [appId], saying [message]. */
class AppSubscriptionRequest(private val subscriptionId: Int, private val appId: Long, private val message: String) {

    /** Whether it is cancelled, on the main thread; the SDK's API client makes the call ([manager] is not used). */
    fun toObservable(manager: VKApiManager?): Observable<Boolean> =
        ApiRequestWrapper.toObservable(
            ApiRequestBuilder("orders.cancelSubscription", ResponseParser(0))
                .addParam("subscription_id", subscriptionId.toString())
                .addParam("app_id", appId.toString())
                .addParam("message", message.ifEmpty { null })
                .build()
        ).map { it == 1 }.observeOn(AndroidSchedulers.mainThread())
}
