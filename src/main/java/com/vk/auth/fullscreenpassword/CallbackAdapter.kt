/*
 * Adapts one target object to three unrelated callback interfaces, and each callback casts that
 * target to the type it needs. The adapter must therefore be built with a target that matches
 * whichever interface will call it, or that call throws a ClassCastException. apply runs the
 * target as a two-argument function, onWrongPassword marks a password error on a presenter's view,
 * and onQueryPurchasesResponse feeds a restore task.
 */
package com.vk.auth.fullscreenpassword

import android.net.Uri
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import games.my.mrgs.MRGSLog

class CallbackAdapter(private val target: Any) : errors.ErrorHandlers.WrongPasswordListener, io.reactivex.rxjava3.functions.BiFunction<Any?, Any?, Uri>, PurchasesResponseListener {

    /**
     * Calls the target as a two-argument function and casts what it returns to Uri; a result that
     * isn't a Uri fails the cast.
     */
    override fun apply(o: Any?, oo: Any?): Uri {
        @Suppress("UNCHECKED_CAST")
        val function = target as (Any?, Any?) -> Any?
        return function(o, oo) as Uri
    }

    /**
     * The error info is ignored; the safe cast on the view means nothing is shown while no
     * FullscreenPasswordView is attached.
     */
    override fun onWrongPassword(error: id.ErrorScreen.ErrorInfo) {
        target as FullscreenPasswordPresenter
        (target.view as? FullscreenPasswordView)?.showPasswordError()
    }

    override fun onQueryPurchasesResponse(result: BillingResult, list: List<Purchase>) {
        val collector = target as restore.RestoreTask
        // Purchases are kept only on response code 0, BillingClient's OK. collector.onAnswer() runs on
        // both paths.
        if (result.responseCode == 0) {
            collector.purchases.addAll(list)
        } else {
            MRGSLog.d("MRGSBillingCollector restoreTransaction, failed cause: $result")
        }
        collector.onAnswer()
    }

}
