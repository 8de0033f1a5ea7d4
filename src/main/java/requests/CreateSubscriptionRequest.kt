package requests

import com.vk.api.sdk.VKApiManager
import com.vk.superapp.api.internal.ApiRequestWrapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import parsers.ResponseParser
import request.ApiRequestBuilder

/** What VK answers a new subscription: its [status] (`ok` once paid for) and its id. */
class CreateSubscriptionResult(val status: String, val subscriptionId: Int)

/** Call: apps.createSubscription: the user subscribes to mini app [appId]'s item [itemId] (for community [groupId], when given). */
class CreateSubscriptionRequest(private val appId: Long, private val itemId: Int, private val groupId: Int?) {

    /** The answer on the main thread; the SDK's API client makes the call ([manager] is not used). */
    fun toUiObservable(manager: VKApiManager?): Observable<CreateSubscriptionResult> =
        ApiRequestWrapper.toObservable(
            ApiRequestBuilder("apps.createSubscription", ResponseParser(0))
                .addParam("app_id", appId.toString())
                .addParam("item_id", itemId.toString())
                .addParam("group_id", groupId?.toString())
                .build()
        ).map { (it as JSONObject).let { json -> CreateSubscriptionResult(json.getString("status"), json.optInt("subscription_id")) } }
            .observeOn(AndroidSchedulers.mainThread())
}
