/*
 * Dispatches on a to one of three actions, casting b and c to the types that branch needs.
 */
package com.my.tracker.obfuscated

import com.vk.superapp.browser.internal.browser.VkWebBrowser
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
                val jsonObject = c as com.google.gson.JsonObject
                // Wrapping the payload under "detail" makes it the CustomEvent's detail field, for
                // example {"detail":{...}}.
                val nestedDetail = com.google.gson.JsonObject().apply { add("detail", jsonObject) }
                val message = nestedDetail.toString()
                val eventScript = "window.dispatchEvent(new CustomEvent('VKWebAppEvent', $message));"
                (b as VkWebBrowser).webView?.let {
                    it.loadUrl("javascript:$eventScript")
                }
            }
            else -> {
                val valueAsp = b as GoogleBilling
                // Each purchase is passed to processPurchase in list order.
                for (ticket in c as LinkedList<Purchase>) {
                    valueAsp.processPurchase(ticket)
                }
            }
        }
    }
}
