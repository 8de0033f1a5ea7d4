package com.my.tracker.obfuscated

import androidx.compose.foundation.layout.l_2
import bridge.JsBridge
import com.android.billingclient.api.Purchase
import games.my.mrgs.billing.GoogleBilling
import java.util.LinkedList

// Runs the action selected by a, using b and c as its arguments.
class u2_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : Runnable {
    override fun run() {
        when (a) {
            0 -> p0_2.a(b as p0_2?, c as List<*>?)
            1 -> {
                val jsonObject = c as com.google.gson.p_2
                val nestedDetail = com.google.gson.p_2().apply { p(jsonObject, "detail") }
                val message = nestedDetail.toString()
                // The message is placed unescaped into the script, so it must be valid JSON text.
                val eventScript = "window.dispatchEvent(new CustomEvent('VKWebAppEvent', $message));"
                (b as JsBridge).getWebView()?.let {
                    l_2.t(it, "javascript:$eventScript")
                }
            }
            else -> {
                val valueAsp = b as GoogleBilling
                // Purchases are passed on one at a time in list order.
                for (ticket in c as LinkedList<Purchase>) {
                    valueAsp.processPurchase(ticket)
                }
            }
        }
    }
}
