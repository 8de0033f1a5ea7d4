/*
 * Builds a goodsOrders.getOrder API call with the order id as order_id and turns it into a Single
 * through ApiCalls. It then maps the parsed result with a mapper that selects the status.
 */
package com.vk.superapp.browser.ui

import app.core.SuperappUtils
import com.vk.auth.ui.fastlogin.GoodsOrdersService
import com.vk.superapp.api.internal.ApiCalls
import io.reactivex.rxjava3.core.Single
import parsers.GoodsOrderParser
import request.ApiRequestBuilder

/**
 * Loads goods order by its id
 */
internal class GoodsOrderLoader(private val orderId: Int) :
    Function1<Int?, Single<*>> {

    override fun invoke(groupId: Int?): Single<*> {
        // fails when the goods orders service is not set up
        SuperappUtils.superappApi.goodsOrders as GoodsOrdersService
        val request = ApiRequestBuilder("goodsOrders.getOrder", GoodsOrderParser())
        request.addParam("order_id", orderId)
        val source = ApiCalls.toSingle(request.build())
        // The status selector gets the same order id that was sent in the request.
        return source.map(
            GoodsOrderMapper(
                GoodsOrderStatusSelector(
                    orderId
                )
            )
        )
    }

}
