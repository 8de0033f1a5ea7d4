/*
 * Tests the mini-app browser against CloudStandIn's VK server. It covers opening apps by id or by
 * URL, how WebViews are kept or destroyed, the app menu, and the vk-bridge calls a page makes: the
 * sheets they show, the server methods they call and the events that answer them. Pages open
 * through MiniAppPage, which signs in as user 100200300 and waits for the first load. Calls
 * answered at once use call; those behind a sheet use post, then sheet().press or a click inside
 * send. Failures are read by their data.error_data code, and standIn.vk.calls lists the server
 * methods that were hit.
 */
package com.vk.superapp.browser

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.webkit.WebChromeClient
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.widget.Button
import android.widget.TextView
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.WindowManager
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.browser.MiniAppPage.Companion.await
import com.vk.superapp.browser.ui.VkBrowserFragment
import games.my.cloud.R
import games.my.cloud.repositories.CloudStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The mini-app browser against the VK stand-in: a mini app opened by its id, the page's vk-bridge
 * calls and what they show and answer.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class VkBrowserTest {

    private val standIn = CloudStandIn()

    @After
    fun stop() = standIn.stop()

    /**
     * Defaults to the club app. HOROSCOPE is opened where a second app is needed, as in the
     * keep-screen-on refusal and the proxied request.
     */
    private fun open(appId: Long = CLUB) = MiniAppPage(standIn.app, VkBrowserFragment.createArgs(appId))

    private fun JSONObject.type() = getString("type")
    /**
     * org.json throws JSONException on answers that have no error_data, so this is used only on
     * expected failures.
     */
    private fun JSONObject.errorCode() = getJSONObject("data").getJSONObject("error_data").getInt("error_code")

    @Test
    fun aMiniAppOpensItsPageFromVkAndItsSettingsApplyOnceLoaded() {
        val page = open()

        // The loaded URL is the API base, then app<id>, then a query of ref=null and a trailing #.
        assertEquals("${System.getProperty(SuperappApiCore.API_URL_PROPERTY)}app$CLUB?ref=null#", shadowOf(page.webView).lastLoadedUrl)
        assertTrue(shadowOf(page.webView).getJavascriptInterface("AndroidBridge") != null)

        // onPageFinished is called by hand to run the after-load work. Its script is read back
        // from the shadow's lastEvaluatedJavascript.
        shadowOf(page.webView).webViewClient.onPageFinished(page.webView, shadowOf(page.webView).lastLoadedUrl)
        await { shadowOf(page.webView).lastEvaluatedJavascript != null }
        // a debuggable app gets the console script, and its menu
        assertEquals("https://vk.com/js/api/eruda.js", Regex("https://[^']+").find(shadowOf(page.webView).lastEvaluatedJavascript)?.value)
        // Compared as a set, so the order of the menu items is not checked.
        assertEquals(setOf("favorites", "share", "cache", "report", "delete"), page.fragment.browserView.menu.enabled)
    }

    @Test
    fun aMiniAppsWebViewOutlivesItsScreenAndAPagesDoesNot() {
        val first = open()
        val webView = first.webView
        // Destroying the activity of an app opened by id leaves its WebView alive, and opening the
        // same app again returns that very instance.
        first.controller.pause().stop().destroy()
        assertFalse(shadowOf(webView).wasDestroyCalled())
        assertSame(webView, open().webView)

        val page = MiniAppPage(standIn.app, VkBrowserFragment.createArgs("https://vk.com/about_service"))
        val pageView = page.webView
        // A page opened by URL has its WebView destroyed with its activity, and the next open
        // creates a new one.
        page.controller.pause().stop().destroy()
        assertTrue(shadowOf(pageView).wasDestroyCalled())
        assertNotSame(pageView, MiniAppPage(standIn.app, VkBrowserFragment.createArgs("https://vk.com/about_service")).webView)
    }

    @Test
    fun theMenuOpensTheAppsAboutPageAndDeletesTheApp() = with(open()) {
        // The menu's items are enabled only after the page finishes loading, so loadPage comes
        // first.
        loadPage()
        val webView = webView
        pressInMenu("О сервисе")
        // The about page opens in a new activity. The URL in its args bundle holds client_id, the
        // app id and lang.
        val about = shadowOf(controller.get()).nextStartedActivity.getBundleExtra("args")?.getString("url")
        assertEquals("https://vk.com/about_service?client_id=1&app_id=$CLUB&lang=en", about)

        // Deleting calls apps.remove, finishes the activity and shows a toast. After that the
        // app's WebView is not reused, so a fresh open gets a new one.
        pressInMenu("Удалить")
        await { controller.get().isFinishing }
        assertTrue("apps.remove" in standIn.vk.calls)
        assertEquals("Игра удалена", ShadowToast.getTextOfLatestToast())
        controller.pause().stop().destroy()
        assertNotSame(webView, open().webView)
    }

    @Test
    fun theMenusFirstOpeningShowsCardsOfItsIcons() = with(open()) {
        loadPage()
        // The first opening shows cards for the menu's icons. The wait ends once the progress
        // placeholder of the item holding the share card is hidden.
        controller.get().findViewById<Button>(R.id.vk_mini_app_menu).performClick()
        val card = inDialogs("Отправьте ссылку на приложение друзьям")
        // Walks up from the found text to the first ancestor that holds a progress_placeholder,
        // which is that card's item.
        val item = generateSequence(card) { it.parent as? android.view.View }.first { it.findViewById<android.view.View>(R.id.progress_placeholder) != null }
        await { item.findViewById<android.view.View>(R.id.progress_placeholder).visibility == android.view.View.GONE }
        // Two dialogs have been shown after the first opening, and a second press adds one more,
        // three in all.
        assertEquals(2, ShadowDialog.getShownDialogs().size)

        controller.get().findViewById<Button>(R.id.vk_mini_app_menu).performClick()
        assertEquals(3, ShadowDialog.getShownDialogs().size)
    }

    private fun MiniAppPage.loadPage() {
        // Waits until delete is among the enabled menu items, as the first test shows it becomes
        // once the page is loaded.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        await { "delete" in fragment.browserView.menu.enabled }
    }

    /** The view reading [text] in a dialog shown (waits for it). */
    private fun inDialogs(text: String): android.view.View {
        val found = ArrayList<android.view.View>()
        // Searches each shown dialog's decor view on each pass. findViewsWithText matches text
        // case-insensitively and appends to the list, so the first match found is the one
        // returned.
        await { ShadowDialog.getShownDialogs().forEach { it.window!!.decorView.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT) }; found.isNotEmpty() }
        return found[0]
    }

    /** Opens the mini app's menu and presses its row that reads [text]. */
    private fun MiniAppPage.pressInMenu(text: String) {
        controller.get().findViewById<Button>(R.id.vk_mini_app_menu).performClick()
        // Climbs from the matched text to the first ancestor with a click listener, which is the
        // menu row itself, and clicks it.
        generateSequence(inDialogs(text)) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
    }

    @Test
    fun joiningAGroupIsAskedAndDoneOnAllow() = with(open()) {
        // The request_id j1 is echoed back in the result data.
        post("VKWebAppJoinGroup", """{"group_id": 1002, "request_id": "j1"}""")
        val sheet = sheet()
        assertEquals("Новости облачных игр / Вступить в сообщество?", sheet.text())

        val answer = sheet.press(R.id.vk_sheet_primary)

        assertEquals("VKWebAppJoinGroupResult", answer.type())
        assertEquals("""{"result":true,"request_id":"j1"}""", answer.getJSONObject("data").toString())
        assertTrue("groups.join" in standIn.vk.calls)
    }

    @Test
    fun aJoinIsRefusedForAClosedGroupAMissingIdOrTheUsersNo() = with(open()) {
        // Closed group 1003 answers 5 and a missing group_id answers 2, neither showing a sheet.
        // Refusing the sheet for group 1002 answers a Failed event with code 4.
        assertEquals(5, call("VKWebAppJoinGroup", """{"group_id": 1003}""").errorCode())
        assertEquals(2, call("VKWebAppJoinGroup", "{}").errorCode())

        post("VKWebAppJoinGroup", """{"group_id": 1002}""")
        val answer = sheet().press(R.id.vk_sheet_secondary)
        assertEquals("VKWebAppJoinGroupFailed", answer.type())
        assertEquals(4, answer.errorCode())
    }

    @Test
    fun leavingAGroupIsAskedOfAMemberOnly() = with(open()) {
        // The user belongs to group 1001, so a sheet asks before the first leave.
        post("VKWebAppLeaveGroup", """{"group_id": 1001}""")
        val sheet = sheet()
        assertEquals("Клуб любителей игр / Вы больше не будете видеть новости сообщества в ленте", sheet.text())
        assertEquals("VKWebAppLeaveGroupResult", sheet.press(R.id.vk_sheet_primary).type())

        // no longer a member: answered at once
        assertEquals("VKWebAppLeaveGroupResult", call("VKWebAppLeaveGroup", """{"group_id": 1001}""").type())
    }

    @Test
    fun thePhoneNumberNeedsThePermissionAskedAgainAfterARefusal() = with(open()) {
        // The phone number needs READ_PHONE_STATE. refusePermission answers the device's request
        // with a denial, and a popup then explains what the permission is for and offers to try
        // again.
        post("VKWebAppGetPhoneNumber", """{"request_id": 17}""")
        // the user refuses the device's permission: the popup tells what it is for
        val popup = refusePermission()
        assertEquals("Доступ к номеру телефона / Без доступа сервис не сможет получить ваш номер телефона", popup.text())

        // The permission is granted before the popup's primary button is pressed, so the retry
        // finds it. The number comes back with request_id 17 as a string.
        shadowOf(standIn.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val answer = popup.press(R.id.vk_sheet_primary)

        assertEquals("VKWebAppGetPhoneNumberResult", answer.type())
        assertEquals("+79990001122", answer.getJSONObject("data").getString("phone_number"))
        assertEquals("17", answer.getJSONObject("data").getString("request_id"))
    }

    @Test
    fun aRefusedPhoneAccessIsUserDenied() = with(open()) {
        post("VKWebAppGetPhoneNumber")
        // The popup's secondary button answers error code 4.
        assertEquals(4, refusePermission().press(R.id.vk_sheet_secondary).errorCode())
    }

    /** The device asked for the phone permission and the user said no; the popup that follows. */
    private fun MiniAppPage.refusePermission(): android.app.Dialog {
        val activity = controller.get()
        // Waits for the activity's permission request, checks that it asks for READ_PHONE_STATE
        // alone, and feeds back a denial under the same request code.
        await { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions.single())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        return sheet()
    }

    @Test
    fun theStorageGivesTheAppsValuesForTheUser() {
        val page = open()
        // Keys are answered in the order they were requested, including unset, for which the
        // server holds no value.
        val answer = page.call("VKWebAppStorageGet", """{"keys": ["level", "unset"], "request_id": 3}""")

        assertEquals("""[{"key":"level","value":"12"},{"key":"unset","value":""}]""", answer.getJSONObject("data").getJSONArray("keys").toString())
        // A single key given instead of a keys array answers 5.
        assertEquals(5, page.call("VKWebAppStorageGet", """{"key": "level"}""").errorCode())
        // a page that is no mini app has no storage
        val plain = MiniAppPage(standIn.app, VkBrowserFragment.createArgs("https://vk.com/about_service"))
        // The same call from a page opened by URL rather than by app id answers 7.
        assertEquals(7, plain.call("VKWebAppStorageGet", """{"keys": ["level"]}""").errorCode())
    }

    @Test
    fun theWidgetPreviewShowsTheWidgetOfItsCode() = with(open()) {
        // The first call gets a copy of params made from its JSON text. The bad code put later
        // goes into params itself and does not reach the first call's object.
        val params = JSONObject().put("group_id", 1001).put("type", "list").put("app_id", CLUB).put("app_name", "Игровой клуб").put("app_icon", "")
        post("VKWebAppShowCommunityWidgetPreviewBox", JSONObject(params.toString()).put("code", """return {"title": "Рейтинг", "rows": [{"title": "Игорь 12"}]};""").toString())

        // The sheet's title is the widget code's title. Its text joins the explanation naming the
        // app and the group with the widget's rows.
        assertEquals("Рейтинг / Так виджет «Игровой клуб» будет выглядеть в сообществе «Клуб любителей игр»\nИгорь 12", sheet().text())
        // Code that does not parse answers 5.
        assertEquals(5, call("VKWebAppShowCommunityWidgetPreviewBox", params.put("code", "return 1 +;").toString()).errorCode())
    }

    @Test
    fun theScreenStaysOnForAllowedAppsWithinHalfAnHour() {
        val page = open()
        val window = page.controller.get().window
        // A time of 0 is accepted, and FLAG_KEEP_SCREEN_ON stays off on the window.
        assertEquals("VKWebAppKeepScreenOnResult", page.call("VKWebAppKeepScreenOn", """{"time": 0}""").type())
        await { window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON == 0 }

        // 1801 seconds, one more than half an hour, answers 5. The HOROSCOPE app is refused with 7
        // even for 60 seconds.
        assertEquals(5, page.call("VKWebAppKeepScreenOn", """{"time": 1801}""").errorCode())
        assertEquals(7, open(HOROSCOPE).call("VKWebAppKeepScreenOn", """{"time": 60}""").errorCode())
    }

    @Test
    fun notificationsAreAllowedThroughVkOnTheUsersYes() = with(open()) {
        // Confirming calls apps.allowNotifications and leaves notifications as the only enabled
        // menu item.
        post("VKWebAppAllowNotifications")
        assertEquals("Разрешить уведомления? / Сервис сможет присылать вам уведомления", sheet().text())
        assertEquals("VKWebAppAllowNotificationsResult", sheet().press(R.id.vk_sheet_primary).type())
        assertTrue("apps.allowNotifications" in standIn.vk.calls)
        assertEquals(setOf("notifications"), fragment.browserView.menu.enabled)

        // A refused second request answers 4.
        post("VKWebAppAllowNotifications")
        assertEquals(4, sheet().press(R.id.vk_sheet_secondary).errorCode())
    }

    @Test
    fun theFlashlightIsTheCamerasTorch() {
        val page = open()
        // With no camera registered, setting the flash level answers 10.
        assertEquals(10, page.call("VKWebAppFlashSetLevel", """{"level": 1}""").errorCode())

        val cameras = standIn.app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Camera 0 is registered with a flash unit. Flash info then reports it available at level
        // 0, and setting level 1 turns on camera 0's torch mode.
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(cameras).addCamera("0", back)
        assertEquals("""{"is_available":true,"level":0}""", page.call("VKWebAppFlashGetInfo").getJSONObject("data").toString())
        assertEquals("VKWebAppFlashSetLevelResult", page.call("VKWebAppFlashSetLevel", """{"level": 1}""").type())
        assertTrue(shadowOf(cameras).getTorchMode("0"))
    }

    @Test
    fun theAccelerometersReadingsGoToThePageUntilStopped() = with(open()) {
        // No gyroscope is registered, so starting it answers 10; only an accelerometer is added.
        assertEquals(10, call("VKWebAppGyroscopeStart").errorCode())
        val sensors = shadowOf(standIn.app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        assertEquals("VKWebAppAccelerometerStartResult", call("VKWebAppAccelerometerStart", """{"refresh_rate": 20}""").type())

        // The reading is pushed to the registered listeners and reaches the page as an
        // AccelerometerChanged event with x, y and z.
        val reading = send { sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0.5f, 9.5f, 1f)).build()) }
        assertEquals("VKWebAppAccelerometerChanged", reading.type())
        assertEquals("""{"x":0.5,"y":9.5,"z":1}""", reading.getJSONObject("data").toString())

        assertEquals("VKWebAppAccelerometerStopResult", call("VKWebAppAccelerometerStop").type())
        // Stopping unregisters the listener, and no sensor listener is left.
        assertTrue(sensors.listeners.isEmpty())
    }

    @Test
    fun aMarkedRequestIsMadeByTheAppWithItsCookiesKept() = with(open()) {
        val client = shadowOf(webView).webViewClient
        val url = System.getProperty(SuperappApiCore.API_URL_PROPERTY) + "app$HOROSCOPE"

        // The URL carries the _VK_PROXY_REQUEST_ marker, so the app fetches it itself and returns
        // status 200 with the served page, and the server's vk_app cookie is then stored in
        // CookieManager. Without the marker the client returns null and leaves the load to the
        // WebView.
        val response = client.shouldInterceptRequest(webView, request("$url?_VK_PROXY_REQUEST_"))

        assertEquals(200, response.statusCode)
        assertTrue("<title>Гороскоп</title>" in response.data.reader().readText())
        assertEquals("vk_app=$HOROSCOPE", CookieManager.getInstance().getCookie(url))
        assertEquals(null, client.shouldInterceptRequest(webView, request(url)))
    }

    @Test
    fun aLinkToAnotherSiteOpensWhereTheUserSays() = with(open()) {
        val client = shadowOf(webView).webViewClient
        val activity = shadowOf(controller.get())
        // A link that extends the loaded page's URL is not overridden. A link to another site is
        // overridden, and a sheet asks where to open it.
        assertFalse(client.shouldOverrideUrlLoading(webView, request(shadowOf(webView).lastLoadedUrl + "page2")))

        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://example.org/news")))
        assertEquals("example.org / Открыть ссылку во встроенном браузере?", sheet().text())
        // The primary button opens the link in a new browser activity with the URL in its args.
        sheet().findViewById<Button>(R.id.vk_sheet_primary).performClick()
        assertEquals("https://example.org/news", activity.nextStartedActivity.getBundleExtra("args")?.getString("url"))

        client.shouldOverrideUrlLoading(webView, request("https://example.org/news"))
        // The secondary button sends an ACTION_VIEW intent for the link through the application.
        sheet().findViewById<Button>(R.id.vk_sheet_secondary).performClick()
        val outside = shadowOf(standIn.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.org/news", outside.action to outside.dataString)
    }

    @Test
    fun aPhotoTakenForAFileInputGoesToThePage() = with(open()) {
        var files: Array<Uri>? = null
        // Only image types are accepted. The browser offers two rows, taking a photo or picking a
        // file.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        }
        // CAMERA is granted beforehand, so pressing the photo row goes straight to the capture
        // intent.
        shadowOf(standIn.app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { files = it }, params)

        val menu = rows(sheet().window!!.decorView)
        assertEquals(listOf("Сделать фото", "Выбрать файл"), menu.map { it.findViewById<TextView>(R.id.action_text).text.toString() })
        menu[0].performClick()
        await { shadowOf(controller.get()).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)

        // RESULT_OK with no data hands the file callback the EXTRA_OUTPUT URI that the camera was
        // given, a content URI from the app's provider.
        shadowOf(controller.get()).receiveResult(camera.intent, Activity.RESULT_OK, null)
        assertEquals(listOf(camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)), files?.toList())
        assertTrue(files!!.single().toString().startsWith("content://games.my.cloud.vk.superappkit.provider/photos/"))
    }

    @Test
    fun aPageSignsTheUserInByExchangeTokenAndAWrongTokenFails() = with(open()) {
        standIn.logIn("code-player") // the app's exchanger connects the VK account to this player
        // Fetches the exchange token straight from the server's auth.getExchangeToken, using the
        // signed-in access token.
        val token = JSONObject(java.net.URL("${System.getProperty(SuperappApiCore.API_URL_PROPERTY)}method/auth.getExchangeToken?access_token=vk-access-stand-in").readText())
            .getJSONObject("response").getString("token")
        // The request_id a1 is echoed back with result true.
        val answer = call("VKWebAppAuthByExchangeToken", """{"token": "$token", "request_id": "a1"}""")
        assertEquals("""{"result":true,"request_id":"a1"}""", answer.getJSONObject("data").toString())
        // the exchanged session went through the app's exchanger: the player's VK account is connected
        val task = kotlinx.coroutines.runBlocking { standIn.api.getOfferwallIntroTask(standIn.auth.getAuthToken(), testMode = true) }
        // Reads the cloud's offerwall task with the player's token. Its VK_CONNECT subtask must be
        // DONE.
        assertEquals("DONE", task!!.subtasks!!.single { it.type == "VK_CONNECT" }.state)

        // The same token with -0 appended is rejected with a Failed event.
        assertEquals("VKWebAppAuthByExchangeTokenFailed", call("VKWebAppAuthByExchangeToken", """{"token": "$token-0"}""").type())
    }

    /** The rows of an action menu ([com.vk.core.ui.bottomsheet.ModalBottomSheetMenu]) under [view]. */
    private fun rows(view: android.view.View): List<android.view.View> = when {
        // A row is the parent of each action_text view. Children are searched depth-first in child
        // order, so the rows keep their on-screen order.
        view.id == R.id.action_text -> listOf(view.parent as android.view.View)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A main-frame GET with a gesture and no headers; only the URL changes between calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private companion object {
        /**
         * CLUB is the app id the browser tests and MiniApp open. HOROSCOPE is a second app served
         * by the same server.
         */
        const val CLUB = 7573939L
        const val HOROSCOPE = 51000001L
    }
}
