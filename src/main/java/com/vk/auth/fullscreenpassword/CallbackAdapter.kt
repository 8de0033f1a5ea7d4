package com.vk.auth.fullscreenpassword

import android.net.Uri
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import games.my.mrgs.MRGSLog

/**
 * Shared adapter. Each method casts target to the type it needs, and a mismatched target throws
 * ClassCastException.
 */
class CallbackAdapter(private val target: Any) : zc.a_2.a_3, io.reactivex.rxjava3.functions.BiFunction<Any?, Any?, Uri>, PurchasesResponseListener {

    override fun a(o: Any?, oo: Any?): Uri {
        val function = target as (Any?, Any?) -> Any?
        return function(o, oo) as Uri
    }

    override fun b(c: id.a_2.c_2) {
        target as FullscreenPasswordPresenter
        (target.a_5 as? b_2)?.h()
    }

    override fun onQueryPurchasesResponse(result: BillingResult, list: List<Purchase>) {
        val collector = target as km.a_2
        // Purchases are kept only on response code 0, BillingClient's OK. collector.a() runs on
        // both paths.
        if (result.responseCode == 0) {
            collector.b.addAll(list)
        } else {
            MRGSLog.d("MRGSBillingCollector restoreTransaction, failed cause: $result")
        }
        collector.a()
    }

}
