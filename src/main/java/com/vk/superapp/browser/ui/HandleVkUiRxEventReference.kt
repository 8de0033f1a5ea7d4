/*
 * Routes an event from the view's event stream to its browser bridge, acting as a bound reference
 * to the view's handleVkUiRxEvent. An event is handled only when its app id matches the fragment's
 * app id. When it is, any method it carries is passed to the browser, and article-closed and
 * permission-granted events are forwarded to the page as JS events.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.utils.VkUiArticleClosed
import com.vk.superapp.browser.utils.VkUiPermissionGranted
import com.vk.superapp.browser.utils.VkUiPhotoSelected
import com.vk.superapp.browser.utils.VkUiQrDetected
import com.vk.superapp.browser.utils.VkUiRxMethodEvent
import kotlin.jvm.internal.FunctionReferenceImpl
import org.json.JSONArray
import org.json.JSONObject

internal class HandleVkUiRxEventReference(browserView: VkBrowserView) :
    FunctionReferenceImpl(
        1,
        browserView,
        VkBrowserView::class.java,
        "handleVkUiRxEvent",
        "handleVkUiRxEvent(Lcom/vk/superapp/browser/utils/VkUiRxMethodEvent;)V",
        0
    ),
    (VkUiRxMethodEvent) -> Unit {

    override fun invoke(event: VkUiRxMethodEvent) {
        val receiver = receiver as VkBrowserView
        val appId = receiver.fragment.appId
        val frameAppId = event.appId
        val browser = receiver.browser
        val method = event.method
        // An event without a method passes this check on the app id alone. One with a method also
        // needs its method name to equal the name the browser gives that method.
        if (appId == frameAppId
            && (method == null || event.methodName == browser.getMethodName(method))
        ) {
            method?.let { browser.handleMethod(it) }
            when (event) {
                is VkUiPhotoSelected -> throw NullPointerException()
                is VkUiQrDetected -> throw NullPointerException()
                is VkUiArticleClosed -> {
                    browser.sendEvent(JsApiEvent.ARTICLE_CLOSED, JSONObject().put("payload", null))
                }
                is VkUiPermissionGranted -> {
                    // The granted permissions are copied into a JSON array under the permissions
                    // key.
                    browser.sendEvent(
                        JsApiEvent.PERMISSION_GRANTED, JSONObject().put("permissions", JSONArray(event.permissions))
                    )
                }
            }
        }
    }
}
