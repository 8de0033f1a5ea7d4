package com.vk.superapp.browser.ui

import android.content.Context
import android.hardware.Sensor
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.core.SuperappUtils
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.browser.VkWebBrowser
import com.vk.superapp.browser.internal.commands.VkUiCommandsController
import com.vk.superapp.browser.internal.utils.AppUrlBuilder
import com.vk.superapp.browser.internal.utils.FlashlightUtils
import com.vk.superapp.browser.internal.utils.VkWebFileChooserImpl
import com.vk.superapp.browser.internal.utils.analytics.WelsaLioAnalytics
import com.vk.superapp.browser.utils.sensor.ScreenEvent
import com.vk.superapp.browser.utils.sensor.accelerometerFlow
import com.vk.superapp.browser.utils.sensor.gyroscopeFlow
import com.vk.superapp.browser.utils.sensor.hasSensor
import com.vk.superapp.browser.utils.sensor.orientationFlow
import com.vk.superapp.core.errors.WelsaLioErrors
import com.vk.superapp.core.ui.LoadingDialog
import com.vk.superapp.browser.internal.bridges.js.features.JsOrderBoxFeature
import disposal.DisposableBag
import games.my.cloud.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONObject
import permissions.PermissionsDialog

/**
 * The browser's screen: the web view of a mini app (loaded by its id) or of a page, the page's
 * calls to the bridge and what they show.
 */
class VkBrowserView(val fragment: VkBrowserFragment) {

    val context: Context get() = fragment.requireContext()

    @JvmField
    val dataProvider = DataProvider(fragment.appId)

    val browser = VkWebBrowser(fragment.appId)

    /** The browser as the page's calls are answered through it. */
    @JvmField
    val presenter: VkWebBrowser = browser

    val bridge = JsVkBrowserCoreBridge(this)

    private val commands = VkUiCommandsController(fragment, bridge, dataProvider.getAnalytics(), fragment.permissionsHandler)

    val disposables = DisposableBag()

    val menu = Menu()

    val fileChooser = VkWebFileChooserImpl(fragment)

    /** The screen's root, which the page's sheets are posted to. */
    var containerView: View? = null

    /** The goods orders whose loading dialog has been shown, by index. */
    val orderDialogsShown = HashMap<Int, Boolean>()

    var isDebuggable = false
    var isConsoleEnabled = false
    var consoleView: View? = null
    var consoleViewAlt: View? = null

    /** The sensor streams the page has started, by the method that started them. */
    private val sensors = HashMap<JsApiMethodType, Disposable>()

    fun createView(savedInstanceState: Bundle?): View {
        val root = FrameLayout(fragment.requireContext())
        containerView = root
        browser.errorListener = VkBrowserFragment.ErrorHandler(fragment)
        browser.createWebView(root, bridge, fileChooser) ?: return root
        val appId = fragment.appId
        if (appId == null) {
            fragment.url?.let(browser::loadUrl)
        } else {
            disposables.add(SuperappUtils.superappApi.apps.getApp(appId).subscribe({ onAppLoaded(it) }, ::onLoadError))
        }
        return root
    }

    /** The app's page is loaded, unless it is still there from the cache; its settings apply once it is. */
    private fun onAppLoaded(app: WebApiApplication) {
        dataProvider.app = app
        isDebuggable = app.isDebuggable
        browser.onPageLoaded = { ApplyAppSettingsHandler(this)(app) }
        if (browser.isLoaded()) {
            ApplyAppSettingsHandler(this)(app)
        } else {
            browser.loadUrl(AppUrlBuilder.buildUrl(fragment.url ?: app.webViewUrl, app.id, fragment.ref))
        }
    }

    private fun onLoadError(error: Throwable) {
        (browser.errorListener as VkBrowserFragment.ErrorHandler).onError(error)
    }

    /** A call of the page: its command's, or the browser's own for notifications, flashlight and sensors. */
    fun handleMethod(type: JsApiMethodType, data: String?) {
        if (commands.execute(type, data)) return
        val params = runCatching { JSONObject(data ?: "{}") }.getOrElse { JSONObject() }
        when (type) {
            JsApiMethodType.ALLOW_NOTIFICATIONS -> PermissionsDialog(
                context,
                context.getString(R.string.vk_apps_notifications_title),
                context.getString(R.string.vk_apps_notifications_subtitle),
                NotificationPermissionListener(this),
            ).show()
            JsApiMethodType.FLASH_GET_INFO -> browser.sendMethodSuccess(type, FlashlightUtils.getInfo(context))
            JsApiMethodType.FLASH_SET_LEVEL -> disposables.add(
                FlashlightUtils.enableFlashlight(context, params.optDouble("level", 0.0) > 0)
                    .subscribe(EnableFlashlightResultHandler(FlashSetLevelAction(this)) {
                        browser.sendError(type, WelsaLioErrors.Client.UNSUPPORTED_PLATFORM, null)
                    })
            )
            JsApiMethodType.ACCELEROMETER_START ->
                startSensor(type, Sensor.TYPE_ACCELEROMETER, JsApiEvent.ACCELEROMETER_CHANGED, params, ::accelerometerFlow) { it.xyz() }
            JsApiMethodType.GYROSCOPE_START ->
                startSensor(type, Sensor.TYPE_GYROSCOPE, JsApiEvent.GYROSCOPE_CHANGED, params, ::gyroscopeFlow) { it.xyz() }
            JsApiMethodType.DEVICE_MOTION_START -> startSensor(type, Sensor.TYPE_MAGNETIC_FIELD, JsApiEvent.DEVICE_MOTION_CHANGED, params, ::orientationFlow) {
                JSONObject().put("alpha", it.x.toDouble()).put("beta", it.y.toDouble()).put("gamma", it.z.toDouble())
            }
            JsApiMethodType.SHOW_ORDER_BOX -> JsOrderBoxFeature(this).showOrderBox(params)
            JsApiMethodType.ACCELEROMETER_STOP -> stopSensor(type, JsApiMethodType.ACCELEROMETER_START)
            JsApiMethodType.GYROSCOPE_STOP -> stopSensor(type, JsApiMethodType.GYROSCOPE_START)
            JsApiMethodType.DEVICE_MOTION_STOP -> stopSensor(type, JsApiMethodType.DEVICE_MOTION_START)
            else -> browser.sendError(type, WelsaLioErrors.Client.UNSUPPORTED_PLATFORM, null)
        }
    }

    /** Sends the page [event] with each reading of [flow] at its `refresh_rate` (ms) until stopped. */
    private fun startSensor(
        type: JsApiMethodType,
        sensorType: Int,
        event: JsApiEvent,
        params: JSONObject,
        flow: (Int, Context) -> Flowable<ScreenEvent>,
        toJson: (ScreenEvent) -> JSONObject,
    ) {
        if (!hasSensor(sensorType, context)) {
            browser.sendError(type, WelsaLioErrors.Client.UNSUPPORTED_PLATFORM, null)
            return
        }
        val periodUs = params.optInt("refresh_rate", DEFAULT_REFRESH_MS) * 1000
        sensors.remove(type)?.dispose()
        sensors[type] = flow(periodUs, context).observeOn(AndroidSchedulers.mainThread())
            .subscribe { browser.sendEvent(event, toJson(it)) }
        browser.sendMethodSuccess(type, JSONObject().put("result", true))
    }

    private fun stopSensor(type: JsApiMethodType, start: JsApiMethodType) {
        sensors.remove(start)?.dispose()
        browser.sendMethodSuccess(type, JSONObject().put("result", true))
    }

    private fun ScreenEvent.xyz() = JSONObject().put("x", x.toDouble()).put("y", y.toDouble()).put("z", z.toDouble())

    /** The user let the mini app send notifications: told to VK, then to the page and the menu. */
    fun onNotificationsAllowed() {
        val appId = dataProvider.getAppId() ?: return browser.sendError(JsApiMethodType.ALLOW_NOTIFICATIONS, WelsaLioErrors.Client.ACCESS_DENIED, null)
        disposables.add(
            SuperappUtils.superappApi.apps.allowNotifications(appId).subscribe({
                browser.sendMethodSuccess(JsApiMethodType.ALLOW_NOTIFICATIONS, JSONObject().put("result", it))
                UpdateNotificationMenuReference(this)(it)
            }, { browser.sendError(JsApiMethodType.ALLOW_NOTIFICATIONS, WelsaLioErrors.fromThrowable(it, null, null)) })
        )
    }

    /** What the page gets with a bought order. */
    fun createOrderParams(): JSONObject = JSONObject().put("status", "success")

    fun updateNotificationMenu(enabled: Boolean) = menu.setNotificationsEnabled(enabled)

    fun destroy() {
        sensors.values.forEach(Disposable::dispose)
        commands.dispose()
        disposables.dispose()
        browser.destroy()
    }

    /** The mini app shown: its id from the start, the rest once loaded. */
    class DataProvider(private val appId: Long?) {
        var app: WebApiApplication? = null

        fun getAppId(): Long? = appId

        fun isGame(): Boolean = app?.isGame == true

        fun getAnalytics(): WelsaLioAnalytics? = appId?.let { WelsaLioAnalytics(it, SuperappUtils.superappAnalytics) }
    }

    /** What the mini app's action menu offers: the items on by name. */
    class Menu {
        val enabled = HashSet<String>()

        fun setFavoritesEnabled(enabled: Boolean) = set("favorites", enabled)
        fun setShareEnabled(enabled: Boolean) = set("share", enabled)
        fun setCacheEnabled(enabled: Boolean) = set("cache", enabled)
        fun setReportEnabled(enabled: Boolean) = set("report", enabled)
        fun setDeleteEnabled(enabled: Boolean) = set("delete", enabled)
        fun setNotificationsEnabled(enabled: Boolean) = set("notifications", enabled)

        private fun set(item: String, on: Boolean) {
            if (on) enabled.add(item) else enabled.remove(item)
        }
    }

    companion object {
        private const val DEFAULT_REFRESH_MS = 1000

        /** Loads the order of [params] for [app] under the loading [dialog], then shows it to confirm. */
        @JvmStatic
        fun loadWebOrderInfo(view: VkBrowserView, dialog: LoadingDialog, app: WebApiApplication, params: JsOrderBoxFeature.OrderBoxParams) {
            view.disposables.add(
                WebOrderInfoLoader(app, params).invoke(null).subscribe(
                    { OrderBoxResultHandler(view, dialog, app, params)(WebOrderInfoGetter(it as WebOrderInfoHolder)) },
                    OrderBoxErrorHandler(dialog, view),
                )
            )
        }
    }
}
