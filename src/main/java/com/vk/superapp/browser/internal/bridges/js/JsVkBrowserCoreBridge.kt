/*
 * Receives a mini app page's vk-bridge calls and sends back their answers. Each
 * @JavascriptInterface method first records the call's request_id with the browser. It then posts
 * the raw JSON to the view's handler on the main thread. Success and error answers are built here
 * as JSON, get request_id when one is passed, and go out through the browser. The browser attaches
 * its stored id to the answer when none is present.
 */
package com.vk.superapp.browser.internal.bridges.js

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.browser.VkWebBrowser
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.core.errors.WelsaLioErrors
import jsbridge.JsBridge
import org.json.JSONObject

/**
 * The object a mini app's page calls as `window.AndroidBridge.<method>(JSON)` (vk-bridge's Android
 * transport). Each call goes to the main thread and to the browser's command or handler for its
 * method; the answers go back to the page through the browser (see VkWebBrowser).
 */
class JsVkBrowserCoreBridge(private val view: VkBrowserView) : JsBridge {

    private val main = Handler(Looper.getMainLooper())

    /**
     * Null while the fragment is not attached.
     */
    val context: Context? get() = view.fragment.context

    /** Where the page's answers go. */
    val presenter: VkWebBrowser get() = view.presenter

    /** What the page is: its mini app. */
    val js: VkBrowserView.DataProvider get() = view.dataProvider

    @JavascriptInterface
    fun VKWebAppJoinGroup(data: String?) = call(JsApiMethodType.JOIN_GROUP, data)

    @JavascriptInterface
    fun VKWebAppLeaveGroup(data: String?) = call(JsApiMethodType.LEAVE_GROUP, data)

    @JavascriptInterface
    fun VKWebAppGetPhoneNumber(data: String?) = call(JsApiMethodType.GET_PHONE_NUMBER, data)

    @JavascriptInterface
    fun VKWebAppStorageGet(data: String?) = call(JsApiMethodType.STORAGE_GET, data)

    @JavascriptInterface
    fun VKWebAppShowCommunityWidgetPreviewBox(data: String?) = call(JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX, data)

    @JavascriptInterface
    fun VKWebAppKeepScreenOn(data: String?) = call(JsApiMethodType.KEEP_SCREEN_ON, data)

    @JavascriptInterface
    fun VKWebAppAllowNotifications(data: String?) = call(JsApiMethodType.ALLOW_NOTIFICATIONS, data)

    @JavascriptInterface
    fun VKWebAppFlashGetInfo(data: String?) = call(JsApiMethodType.FLASH_GET_INFO, data)

    @JavascriptInterface
    fun VKWebAppFlashSetLevel(data: String?) = call(JsApiMethodType.FLASH_SET_LEVEL, data)

    @JavascriptInterface
    fun VKWebAppAccelerometerStart(data: String?) = call(JsApiMethodType.ACCELEROMETER_START, data)

    @JavascriptInterface
    fun VKWebAppAccelerometerStop(data: String?) = call(JsApiMethodType.ACCELEROMETER_STOP, data)

    @JavascriptInterface
    fun VKWebAppGyroscopeStart(data: String?) = call(JsApiMethodType.GYROSCOPE_START, data)

    @JavascriptInterface
    fun VKWebAppGyroscopeStop(data: String?) = call(JsApiMethodType.GYROSCOPE_STOP, data)

    @JavascriptInterface
    fun VKWebAppDeviceMotionStart(data: String?) = call(JsApiMethodType.DEVICE_MOTION_START, data)

    @JavascriptInterface
    fun VKWebAppDeviceMotionStop(data: String?) = call(JsApiMethodType.DEVICE_MOTION_STOP, data)

    @JavascriptInterface
    fun VKWebAppShowOrderBox(data: String?) = call(JsApiMethodType.SHOW_ORDER_BOX, data)

    @JavascriptInterface
    fun VKWebAppShowInviteBox(data: String?) = call(JsApiMethodType.SHOW_INVITE_BOX, data)

    @JavascriptInterface
    fun VKWebAppShowRequestBox(data: String?) = call(JsApiMethodType.SHOW_REQUEST_BOX, data)

    @JavascriptInterface
    fun VKWebAppShowSubscriptionBox(data: String?) = call(JsApiMethodType.SHOW_SUBSCRIPTION_BOX, data)

    @JavascriptInterface
    fun VKWebAppSecureTokenGet(data: String?) = call(JsApiMethodType.SECURE_TOKEN_GET, data)

    @JavascriptInterface
    fun VKWebAppShowGoodsOrderBox(data: String?) = call(JsApiMethodType.SHOW_GOODS_ORDER_BOX, data)

    @JavascriptInterface
    fun VKWebAppAuthByExchangeToken(data: String?) = call(JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN, data)

    /**
     * Stores the request id on the calling thread before posting, so an answer sent later can
     * carry it. A later call of the same type replaces the stored id, and a call without one
     * clears it.
     */
    private fun call(type: JsApiMethodType, data: String?) {
        view.browser.onMethodCalled(type, getRequestId(data))
        main.post { view.handleMethod(type, data) }
    }

    /** The request_id of a page's message, null without one. */
    fun getRequestId(message: String?): String? =
        runCatching { JSONObject(message!!).opt("request_id")?.toString() }.getOrNull()

    /** Whether to tell the user, when [type] cannot work without a refused permission, what it needs. */
    fun isShowGrantAccessDialogInformingUserWhatApiIsNotWorking(type: JsApiMethodType, denied: Boolean): Boolean =
        denied && view.fragment.isAdded

    /**
     * request_id is put into data in place, only when given. Otherwise the browser adds the id it
     * stored for type, if there is one.
     */
    fun sendEventSuccess(type: JsApiMethodType, requestId: String?, data: JSONObject) =
        view.browser.sendMethodSuccess(type, if (requestId == null) data else data.put("request_id", requestId))

    fun sendSuccessResponse(type: JsApiMethodType, requestId: String?, data: JSONObject) = sendEventSuccess(type, requestId, data)

    /**
     * Builds the client error's JSON, then puts extra and description into its error_data. For
     * example, extra ("reason", 2) gives error_data.reason = 2.
     */
    override fun sendError(type: JsApiMethodType, error: WelsaLioErrors.Client, requestId: String?, extra: Pair<String, Any?>?, description: String?) {
        val result = error.createError()
        extra?.let { result.getJSONObject("error_data").put(it.first, it.second) }
        description?.let { result.getJSONObject("error_data").put("error_description", it) }
        sendErrorData(type, requestId, result)
    }

    /**
     * No request id is passed, so the answer relies on the id the browser stored for type.
     */
    fun sendServiceError(type: JsApiMethodType, error: WelsaLioErrors.Client) = sendError(type, error, null, null, null)

    /**
     * The two sendCommandError overloads differ only by error kind: a known client error, or any
     * Throwable turned into error JSON by WelsaLioErrors.fromThrowable.
     */
    fun sendCommandError(type: JsApiMethodType, error: WelsaLioErrors.Client) = sendServiceError(type, error)

    fun sendCommandError(type: JsApiMethodType, error: Throwable) = sendEventError(type, error)

    fun sendEventError(type: JsApiMethodType, error: Throwable) = sendErrorData(type, null, WelsaLioErrors.fromThrowable(error, null, null))

    /**
     * Every error path ends here. The request id is added in place only when given, as in
     * sendEventSuccess.
     */
    private fun sendErrorData(type: JsApiMethodType, requestId: String?, error: JSONObject) =
        view.browser.sendError(type, if (requestId == null) error else error.put("request_id", requestId))
}
