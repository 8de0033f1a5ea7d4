package com.vk.auth.ui.fastlogin

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersNewOrderItemDto
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import com.vk.superapp.api.contract.toUiObservable
import parsers.ResponseParser
import request.ApiRequestBuilder

/** The VK API's goods orders of mini apps; answers come on the main thread. */
class GoodsOrdersService {

    /** Call: goodsOrders.createOrder: an order of the mini app's [item] for the user, unpaid until paid. */
    fun createOrder(appId: Long, item: String): Observable<GoodsOrdersNewOrderItemDto> =
        ApiRequestBuilder("goodsOrders.createOrder", ResponseParser(0))
            .addParam("app_id", appId.toString())
            .addParam("item", item)
            .build().toUiObservable().map { GoodsOrdersNewOrderItemDto.parse(it as JSONObject) }
}
