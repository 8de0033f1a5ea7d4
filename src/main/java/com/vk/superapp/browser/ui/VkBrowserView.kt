/*
 * Runs one browser screen. createView builds the web view in a frame and either loads the
 * fragment's address or, for a mini app id, fetches the app first and then loads its page, adding
 * a menu button. Each call from the page goes through handleMethod: the commands controller gets
 * the first chance, and the remaining methods are answered here. Every reply returns through
 * `browser` as a success or an error for the same method type. Network and sensor subscriptions
 * are collected in `disposables` and `sensors`, and destroy releases them when the fragment's view
 * goes.
 */
package com.vk.superapp.browser.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.utils.WebLogger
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
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.requests.app.SendAppRequest
import bottomsheet.ConfirmationSheet
import com.vk.superapp.browser.internal.bridges.js.features.JsOrderBoxFeature
import com.vk.superapp.browser.internal.bridges.js.features.JsVkPayDelegate
import com.vk.superapp.api.dto.app.WebSubscriptionInfo
import com.vk.superapp.browser.internal.ui.sheet.ConfirmSubscriptionCancelBottomSheet
import com.vk.superapp.browser.internal.ui.sheet.CreateSubscriptionSheetFragment
import com.vk.superapp.browser.internal.ui.sheet.SubscriptionInfo
import com.vk.superapp.browser.internal.ui.sheet.WebApp
import formatting.PriceFormatter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.MaybeSubject
import disposal.DisposableBag
import games.my.cloud.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONObject
import permissions.PermissionsDialog
import browserview.BrowserView
import com.vk.auth.main.AuthLib
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.browser.internal.bridges.js.features.JsAuthByExchangeDelegate

/**
 * The browser's screen: the web view of a mini app (loaded by its id) or of a page, the page's
 * calls to the bridge and what they show.
 */
class VkBrowserView(val fragment: VkBrowserFragment) : BrowserView {

    /**
     * This works only while the fragment is attached; requireContext throws otherwise.
     */
    override val context: Context get() = fragment.requireContext()

    /**
     * The app id is fixed at construction. `app` stays null until onAppLoaded fills it, and every
     * method that needs the loaded app replies ACCESS_DENIED until then.
     */
    @JvmField
    val dataProvider = DataProvider(fragment.appId)

    /**
     * `presenter` below is this same object under another name.
     */
    val browser = VkWebBrowser(fragment.appId)

    /** The browser as the page's calls are answered through it. */
    @JvmField
    val presenter: VkWebBrowser = browser

    val bridge = JsVkBrowserCoreBridge(this)

    /**
     * The analytics passed in are null when the screen shows a plain page with no app id.
     */
    private val commands = VkUiCommandsController(fragment, bridge, dataProvider.getAnalytics(), fragment.permissionsHandler)

    /**
     * Every network subscription of the screen is added here, so destroy cancels whatever is still
     * running.
     */
    override val disposables = DisposableBag()

    /**
     * This gives the browser a way back to this view for page calls.
     */
    init {
        browser.view = this
    }

    val menu = Menu()

    /**
     * It receives camera and file-picker results that the fragment forwards from onActivityResult.
     */
    val fileChooser = VkWebFileChooserImpl(fragment)

    /** The screen the browser is shown in, told of what the user reports. */
    val listener = VkBrowserFragment.Host(fragment) { fragment.reportError(it) }

    @JvmField
    val callback = VkBrowserFragment.BrowserCallback(fragment)

    /** The action menu, once shown. */
    lateinit var menuDialog: Dialog

    /** What is done as the screen goes. */
    val pendingActions = ArrayList<kotlin.jvm.functions.Function0<Unit>>()

    /** The screen's root, which the page's sheets are posted to. */
    var containerView: View? = null

    /** The goods orders whose loading dialog has been shown, by index. */
    val orderDialogsShown = HashMap<Int, Boolean>()

    /**
     * This is copied from the loaded app in onAppLoaded and stays false until then.
     */
    var isDebuggable = false
    var isConsoleEnabled = false
    var consoleView: View? = null
    var consoleViewAlt: View? = null

    /** The sensor streams the page has started, by the method that started them. */
    private val sensors = HashMap<JsApiMethodType, Disposable>()

    /**
     * Called from the fragment's onCreateView. It returns the frame that holds the web view and,
     * for mini apps, the menu button.
     */
    fun createView(savedInstanceState: Bundle?): View {
        val root = FrameLayout(fragment.requireContext())
        containerView = root
        // This must be set before anything can fail, because onLoadError casts `errorListener`
        // back to ErrorHandler.
        browser.errorListener = VkBrowserFragment.ErrorHandler(fragment)
        // If no web view is created, the empty frame is returned: nothing is loaded and there is
        // no menu button.
        browser.createWebView(root, bridge, fileChooser) ?: return root
        val appId = fragment.appId
        // Without an app id, the fragment's address is loaded directly. With no address either,
        // the frame stays empty.
        if (appId == null) {
            fragment.url?.let(browser::loadUrl)
        } else {
            // The app is fetched first; its page address and settings come from the answer.
            disposables.add(SuperappUtils.superappApi.apps.getApp(appId).subscribe({ onAppLoaded(it) }, ::onLoadError))
            val menuButton = Button(root.context)
            menuButton.id = R.id.vk_mini_app_menu
            menuButton.setText(R.string.vk_mini_app_menu)
            // A fresh menu is built on every press, so it reflects the current menu state.
            menuButton.setOnClickListener { MenuFactoryProvider(this)().show() }
            // The button sits in the top-end corner over the web view.
            root.addView(menuButton, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.END))
        }
        return root
    }

    /** The app's page is loaded, unless it is still there from the cache; its settings apply once it is. */
    private fun onAppLoaded(app: WebApiApplication) {
        // The app is stored first, so later page calls and the menu can see it.
        dataProvider.app = app
        browser.state.view.isAddToFavoritesEnabled = app.favoritesEnabled
        isDebuggable = app.isDebuggable
        // The settings are applied when the page finishes loading.
        browser.onPageLoaded = { ApplyAppSettingsHandler(this)(app) }
        // If the page is already loaded, for example from the cache, the settings are applied now
        // instead of waiting for the load hook.
        if (browser.isLoaded()) {
            ApplyAppSettingsHandler(this)(app)
        } else {
            // The fragment's own address takes precedence over the app's webViewUrl. The app id
            // and ref are added to whichever address is used.
            browser.loadUrl(AppUrlBuilder.buildUrl(fragment.url ?: app.webViewUrl, app.id, fragment.ref))
        }
    }

    /**
     * This relies on the ErrorHandler set in createView.
     */
    private fun onLoadError(error: Throwable) {
        (browser.errorListener as VkBrowserFragment.ErrorHandler).onError(error)
    }

    /** A call of the page: its command's, or the browser's own for notifications, flashlight and sensors. */
    fun handleMethod(type: JsApiMethodType, data: String?) {
        // When the commands controller reports the method as handled, nothing below runs.
        if (commands.execute(type, data)) return
        // Missing data becomes `{}` and malformed JSON becomes an empty object, so every opt* call
        // below falls back to its default.
        val params = runCatching { JSONObject(data ?: "{}") }.getOrElse { JSONObject() }
        when (type) {
            // The listener receives the user's answer to the notification permission dialog.
            JsApiMethodType.ALLOW_NOTIFICATIONS -> PermissionsDialog(
                context,
                context.getString(R.string.vk_apps_notifications_title),
                context.getString(R.string.vk_apps_notifications_subtitle),
                NotificationPermissionListener(this),
            ).show()
            JsApiMethodType.FLASH_GET_INFO -> browser.sendMethodSuccess(type, FlashlightUtils.getInfo(context))
            // Any level above 0 turns the flashlight on, and 0 or a missing level turns it off.
            // For example, `{"level":0.3}` gives true and `{}` gives false.
            JsApiMethodType.FLASH_SET_LEVEL -> disposables.add(
                FlashlightUtils.enableFlashlight(context, params.optDouble("level", 0.0) > 0)
                    .subscribe(EnableFlashlightResultHandler(FlashSetLevelAction(this)) {
                        // A failure to switch the flashlight is reported as an unsupported
                        // platform.
                        browser.sendError(type, WelsaLioErrors.Client.UNSUPPORTED_PLATFORM, null)
                    })
            )
            JsApiMethodType.ACCELEROMETER_START ->
                startSensor(type, Sensor.TYPE_ACCELEROMETER, JsApiEvent.ACCELEROMETER_CHANGED, params, ::accelerometerFlow) { it.xyz() }
            JsApiMethodType.GYROSCOPE_START ->
                startSensor(type, Sensor.TYPE_GYROSCOPE, JsApiEvent.GYROSCOPE_CHANGED, params, ::gyroscopeFlow) { it.xyz() }
            // Device motion is checked against the magnetic field sensor and reported as alpha,
            // beta and gamma, taken from the reading's x, y and z.
            JsApiMethodType.DEVICE_MOTION_START -> startSensor(type, Sensor.TYPE_MAGNETIC_FIELD, JsApiEvent.DEVICE_MOTION_CHANGED, params, ::orientationFlow) {
                JSONObject().put("alpha", it.x.toDouble()).put("beta", it.y.toDouble()).put("gamma", it.z.toDouble())
            }
            JsApiMethodType.SHOW_ORDER_BOX -> JsOrderBoxFeature(this).showOrderBox(params)
            JsApiMethodType.SHOW_GOODS_ORDER_BOX -> showGoodsOrderBox(params)
            JsApiMethodType.SHOW_INVITE_BOX -> showInviteBox(params)
            JsApiMethodType.SHOW_REQUEST_BOX -> showRequestBox(params)
            JsApiMethodType.SHOW_SUBSCRIPTION_BOX -> showSubscriptionBox(params)
            JsApiMethodType.SECURE_TOKEN_GET -> JsVkPayDelegate(this).getSecureToken()
            // The page's token is exchanged under the current auth data, and the result is passed
            // to every AuthLib callback.
            JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN -> JsAuthByExchangeDelegate(
                fragment.requireActivity().application, VkAuthCredentials(SuperappUtils.superappAuth.getAuthData()), bridge,
            ) { result -> AuthLib.notifyCallbacks { it.onAuth(result) } }.authenticate(params.optString("token"))
            // Stop methods look up the stream under their start method, because that is the key
            // startSensor stores it under.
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
        // Without the sensor, nothing is started and the page gets an error instead of success.
        if (!hasSensor(sensorType, context)) {
            browser.sendError(type, WelsaLioErrors.Client.UNSUPPORTED_PLATFORM, null)
            return
        }
        // The page gives the rate in milliseconds and the flow takes microseconds. The default of
        // 1000 ms becomes 1,000,000 µs, and a rate of 200 becomes 200,000.
        val periodUs = params.optInt("refresh_rate", DEFAULT_REFRESH_MS) * 1000
        // A repeated start replaces the running stream rather than adding a second one.
        sensors.remove(type)?.dispose()
        // Readings are moved to the main thread before they are sent to the page.
        sensors[type] = flow(periodUs, context).observeOn(AndroidSchedulers.mainThread())
            .subscribe { browser.sendEvent(event, toJson(it)) }
        // Success is sent as soon as the stream is subscribed, before the first reading arrives.
        browser.sendMethodSuccess(type, JSONObject().put("result", true))
    }

    private fun stopSensor(type: JsApiMethodType, start: JsApiMethodType) {
        // Stopping a sensor that was never started still answers with success.
        sensors.remove(start)?.dispose()
        browser.sendMethodSuccess(type, JSONObject().put("result", true))
    }

    private fun ScreenEvent.xyz() = JSONObject().put("x", x.toDouble()).put("y", y.toDouble()).put("z", z.toDouble())

    /** The user let the mini app send notifications: told to VK, then to the page and the menu. */
    fun onNotificationsAllowed() {
        // Only a mini app can be granted notifications; a plain page gets ACCESS_DENIED.
        val appId = dataProvider.getAppId() ?: return browser.sendError(JsApiMethodType.ALLOW_NOTIFICATIONS, WelsaLioErrors.Client.ACCESS_DENIED, null)
        disposables.add(
            SuperappUtils.superappApi.apps.allowNotifications(appId).subscribe({
                browser.sendMethodSuccess(JsApiMethodType.ALLOW_NOTIFICATIONS, JSONObject().put("result", it))
                // VK's answer goes to the page first and then sets the notifications item of the
                // menu.
                UpdateNotificationMenuReference(this)(it)
            }, { browser.sendError(JsApiMethodType.ALLOW_NOTIFICATIONS, WelsaLioErrors.fromThrowable(it, null, null)) })
        )
    }

    /** vk-bridge's goods order box: the status of order `order_id`, or of a new order of `item`. */
    private fun showGoodsOrderBox(params: JSONObject) {
        // The goods order box needs the loaded app, not just its id.
        val app = dataProvider.app ?: return browser.sendError(JsApiMethodType.SHOW_GOODS_ORDER_BOX, WelsaLioErrors.Client.ACCESS_DENIED, null)
        // A missing order_id reads as 0 and leads to the new-order path below.
        val orderId = params.optInt("order_id")
        if (orderId != 0) {
            // `put` returns the earlier value, so the loading dialog opens only the first time an
            // order id is seen. For example, a second call with order 7 finds true and shows
            // nothing.
            if (orderDialogsShown.put(orderId, true) != true) DialogShowHandler(this, orderId)(LoadingDialog(context))
            return
        }
        // An empty or missing `item` is reported as missing parameters.
        val item = params.optString("item").ifEmpty { null }
            ?: return browser.sendError(JsApiMethodType.SHOW_GOODS_ORDER_BOX, WelsaLioErrors.Client.MISSING_PARAMS, null)
        // The order is created for this app's id, and both outcomes are passed to the handlers.
        disposables.add(SuperappUtils.superappApi.goodsOrders.createOrder(app.id, item).subscribe(NewGoodsOrderHandler(this, app), ShowGoodsOrderErrorHandler(this)))
    }

    /** Asks the user to invite friend `user_id` to the mini app, with `text`. */
    private fun showInviteBox(params: JSONObject) {
        val type = JsApiMethodType.SHOW_INVITE_BOX
        // Invites need a mini app id.
        if (dataProvider.getAppId() == null) return browser.sendError(type, WelsaLioErrors.Client.ACCESS_DENIED, null)
        // A missing or zero user_id is reported as missing parameters.
        val userId = params.optLong("user_id").takeIf { it != 0L } ?: return browser.sendError(type, WelsaLioErrors.Client.MISSING_PARAMS, null)
        // The sheet's send, cancel and dismiss all go to this listener, which holds the friend and
        // the text.
        val listener = ShowInviteBoxListener(this, UserId(userId), params.optString("text"))
        ConfirmationSheet(
            null, null, null, false, context.getString(R.string.vk_apps_invite_title), params.optString("text"),
            ConfirmationSheet.Action(context.getString(R.string.vk_apps_invite_send), listener::sendInvite),
            ConfirmationSheet.Action(context.getString(R.string.vk_apps_cancel_request), listener::onCancel),
            null,
            listener::onDismiss,
        ).show(context)
    }

    /**
     * The page gets the `success` flag of the invite.
     */
    fun onInviteSent(sent: Boolean) = browser.sendMethodSuccess(JsApiMethodType.SHOW_INVITE_BOX, JSONObject().put("success", sent))

    fun onInviteError(error: Throwable) = browser.sendError(JsApiMethodType.SHOW_INVITE_BOX, WelsaLioErrors.fromThrowable(error, null, null))

    /** vk-bridge's request box, `{uid, message, requestKey}`: sent to the user on the user's yes. */
    private fun showRequestBox(params: JSONObject) {
        val type = JsApiMethodType.SHOW_REQUEST_BOX
        // Requests are sent on behalf of the app id, so a plain page gets ACCESS_DENIED.
        val appId = dataProvider.getAppId() ?: return browser.sendError(type, WelsaLioErrors.Client.ACCESS_DENIED, null)
        val userId = params.optLong("uid")
        val message = params.optString("message")
        // Both a user and a non-empty message are required.
        if (userId == 0L || message.isEmpty()) return browser.sendError(type, WelsaLioErrors.Client.MISSING_PARAMS, null)
        // Cancel and dismiss share this reply, so the page sees USER_DENIED either way.
        val denied = { browser.sendError(type, WelsaLioErrors.Client.USER_DENIED, null) }
        ConfirmationSheet(
            null, null, null, false, context.getString(R.string.vk_apps_request_title), message,
            ConfirmationSheet.Action(context.getString(R.string.vk_apps_request_send)) {
                // The request is sent only after the user confirms; `requestKey` is passed as it
                // was read from the page.
                disposables.add(
                    SendAppRequest(appId, UserId(userId), message, params.optString("requestKey")).toUiObservable()
                        .subscribe({ ShowRequestResultHandler(this)(it) }, { e: Throwable -> browser.sendError(type, WelsaLioErrors.fromThrowable(e, null, null)) })
                )
            },
            ConfirmationSheet.Action(context.getString(R.string.vk_apps_cancel_request), denied),
            null,
            denied,
        ).show(context)
    }

    /** vk-bridge's subscription box: `cancel` of the user's `subscription_id`, on the user's yes. */
    private fun showSubscriptionBox(params: JSONObject) {
        val type = JsApiMethodType.SHOW_SUBSCRIPTION_BOX
        // Subscription calls need the loaded app.
        val app = dataProvider.app ?: return browser.sendError(type, WelsaLioErrors.Client.ACCESS_DENIED, null)
        // A `create` action branches off to createSubscription; any action other than `cancel` is
        // unsupported.
        if (params.optString("action") == "create") return createSubscription(app, params.optString("item"))
        if (params.optString("action") != "cancel") return browser.sendError(type, WelsaLioErrors.Client.UNSUPPORTED_PLATFORM, null)
        // A missing or zero subscription_id is reported as missing parameters.
        val id = params.optInt("subscription_id").takeIf { it != 0 } ?: return browser.sendError(type, WelsaLioErrors.Client.MISSING_PARAMS, null)
        val failed = { e: Throwable -> browser.sendError(type, WelsaLioErrors.fromThrowable(e, null, null)) }
        // The subscription is fetched first so the sheet can show it to the user.
        disposables.add(SuperappUtils.superappApi.apps.getSubscription(app.id, id).subscribe({ subscription ->
            val confirmed = MaybeSubject.create<Unit>()
            // The chain is wired before the sheet is shown. If the subject completes without a
            // value, the chain ends and sends nothing.
            disposables.add(
                confirmed.map(SubscriptionInfoProvider(WebSubscriptionInfo(id, null)))
                    .flatMapObservable { SubscriptionRequestHandler(app)(it) as Observable<*> }
                    .subscribe({ browser.sendMethodSuccess(type, JSONObject().put("success", it).put("subscriptionId", id.toString())) }, failed)
            )
            ConfirmSubscriptionCancelBottomSheet(context, ConfirmCancelSheetListener(this, confirmed)).show(subscription)
        }, failed))
    }

    /** A subscription to the page's `item`, on the user's yes in the subscription sheet; VK's answer goes to the page. */
    private fun createSubscription(app: WebApiApplication, item: String) {
        val type = JsApiMethodType.SHOW_SUBSCRIPTION_BOX
        // An empty item is reported as missing parameters before anything is loaded.
        if (item.isEmpty()) return browser.sendError(type, WelsaLioErrors.Client.MISSING_PARAMS, null)
        val failed = { e: Throwable -> browser.sendError(type, WelsaLioErrors.fromThrowable(e, null, null)) }
        // The item is loaded first to show its price and title in the sheet.
        disposables.add(AppItemLoader(app, item)(null).subscribe({ loaded ->
            val appItem = (loaded as AppItemHolder).item
            val sheet = CreateSubscriptionSheetFragment()
            // The button text shows the item's formatted price, and the sheet's title is the
            // item's title.
            sheet.subscriptionInfo = SubscriptionInfo(false, context.getString(R.string.vk_create_subscription_action, PriceFormatter.format(context, appItem.price)), appItem.title)
            sheet.webApp = WebApp(app.icon.getImageByWidth(200)?.url)
            // Closing the sheet is reported as the user's no.
            sheet.onDismiss = { browser.sendError(type, WelsaLioErrors.Client.USER_DENIED, null) }
            // Confirming creates the subscription for the loaded item.
            sheet.onConfirm = {
                disposables.add(SubscriptionLoader(app, appItem.id)(null).subscribe({ created ->
                    val result = (created as CreateSubscriptionHolder).result
                    // Only status `ok` counts as success, with the new id returned as a string.
                    // Any other status becomes UNKNOWN_ERROR.
                    if (result.status == "ok") {
                        browser.sendMethodSuccess(type, JSONObject().put("success", true).put("subscriptionId", result.subscriptionId.toString()))
                    } else {
                        browser.sendError(type, WelsaLioErrors.Client.UNKNOWN_ERROR, null)
                    }
                }, failed))
            }
            // The sheet lives in the fragment's child fragment manager under this tag.
            sheet.show(fragment.childFragmentManager, "create_subscription")
        }, failed))
    }

    /** What the page gets with a bought order. */
    fun createOrderParams(): JSONObject = JSONObject().put("status", "success")

    /**
     * This turns the "notifications" item of the action menu on or off.
     */
    fun updateNotificationMenu(enabled: Boolean) = menu.setNotificationsEnabled(enabled)

    /** Closes the browser's screen. */
    fun close(animated: Boolean) {
        // If the fragment is no longer attached to an activity, nothing happens.
        fragment.activity?.finish()
    }

    /**
     * The message goes through the router, which must be a StackSuperrappUiRouter or the cast
     * throws.
     */
    fun onMenuError(error: Throwable) {
        (SuperappUtils.superappUiRouter as StackSuperrappUiRouter).showMessage(context.getString(R.string.vk_common_network_error))
        WebLogger.error("menu action failed", error)
    }

    /**
     * Called from the fragment's onDestroyView. The pending actions run first, while the browser
     * still exists, and the browser is destroyed last, after every stream to it has been disposed.
     */
    fun destroy() {
        pendingActions.forEach { it.invoke() }
        sensors.values.forEach(Disposable::dispose)
        commands.dispose()
        disposables.dispose()
        browser.destroy()
    }

    /** The mini app shown: its id from the start, the rest once loaded. */
    /** Kept with the browser's state (BrowserStateHolder) and told of its layout. */
    interface Callback

    interface OnLayoutListener : Callback

    /**
     * Holds the screen's app id from the start and the loaded app once it arrives.
     */
    class DataProvider(private val appId: Long?) {
        var app: WebApiApplication? = null

        fun getAppId(): Long? = appId

        /**
         * False until the app is loaded, so the fragment's settings treat an app that is still
         * loading as not a game.
         */
        fun isGame(): Boolean = app?.isGame == true

        /**
         * No analytics are created without an app id.
         */
        fun getAnalytics(): WelsaLioAnalytics? = appId?.let { WelsaLioAnalytics(it, SuperappUtils.superappAnalytics) }
    }

    /** What the mini app's action menu offers: the items on by name. */
    class Menu {
        /**
         * Item names are held in a set, so turning an item on twice keeps one entry and turning
         * off an absent one does nothing.
         */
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
        /**
         * Readings come once per second when the page gives no refresh_rate.
         */
        private const val DEFAULT_REFRESH_MS = 1000

        /** Loads the status of goods order [orderId] under the loading [dialog]. */
        @JvmStatic
        fun loadGoodsOrderStatus(view: VkBrowserView, dialog: LoadingDialog, orderId: Int) {
            // The status is handled on the main thread; both its handler and the error handler
            // receive the loading dialog.
            view.disposables.add(
                GoodsOrderLoader(orderId)(null).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { GoodsOrderStatusHandler(view, dialog, orderId)(GoodsOrderStatusGetter(it as GoodsOrderStatusHolder)) },
                    GoodsOrderErrorHandler(dialog, view),
                )
            )
        }

        /** Loads the order of [params] for [app] under the loading [dialog], then shows it to confirm. */
        @JvmStatic
        fun loadWebOrderInfo(view: VkBrowserView, dialog: LoadingDialog, app: WebApiApplication, params: JsOrderBoxFeature.OrderBoxParams) {
            // The loaded info is wrapped for OrderBoxResultHandler, which receives the loading
            // dialog and the order parameters too.
            view.disposables.add(
                WebOrderInfoLoader(app, params).invoke(null).subscribe(
                    { OrderBoxResultHandler(view, dialog, app, params)(WebOrderInfoGetter(it as WebOrderInfoHolder)) },
                    OrderBoxErrorHandler(dialog, view),
                )
            )
        }
    }
}
