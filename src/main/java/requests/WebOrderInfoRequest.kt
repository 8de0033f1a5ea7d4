package requests

import com.vk.api.sdk.VKApiManager
import com.vk.superapp.api.dto.app.WebOrderInfo
import com.vk.superapp.api.internal.ApiRequestWrapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import parsers.ResponseParser
import request.ApiRequestBuilder

/** Call: apps.getOrderInfo: mini app [appId]'s item [item] for the user (of community [groupId], when given). */
class WebOrderInfoRequest(private val appId: Long, private val item: String, private val groupId: Int?) {

    /** The answer on the main thread; the SDK's API client makes the call ([manager] is not used). */
    fun toUiObservable(manager: VKApiManager?): Observable<WebOrderInfo> =
        ApiRequestWrapper.toObservable(
            ApiRequestBuilder("apps.getOrderInfo", ResponseParser(0))
                .addParam("app_id", appId.toString())
                .addParam("item", item)
                .addParam("group_id", groupId?.toString())
                .build()
        ).map { WebOrderInfo.parse(it as JSONObject) }.observeOn(AndroidSchedulers.mainThread())
}
