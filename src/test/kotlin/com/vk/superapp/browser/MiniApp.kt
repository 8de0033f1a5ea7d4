package com.vk.superapp.browser

import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.browser.ui.VkBrowserFragment
import games.my.cloud.R
import games.my.cloud.repositories.CloudStandIn
import java.net.URL
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * Opens a mini app in the browser as the app would (the app itself opens none): the stand-in VK
 * server gives the app and serves its page; the page's vk-bridge calls are passed in as its
 * script passes them (`window.AndroidBridge[method](JSON)`; under Robolectric the web view runs no
 * script) and the answers it gets are printed. Not a test (plain `mvn test` skips it); run it with
 * `mvn -B -q test -Dtest=MiniApp`.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MiniApp {

    @Test
    fun miniApp() {
        val standIn = CloudStandIn()
        val page = MiniAppPage(standIn.app, VkBrowserFragment.createArgs(7573939L))
        val url = shadowOf(page.webView).lastLoadedUrl
        println("page: $url (VK at ${System.getProperty(SuperappApiCore.API_URL_PROPERTY)})")
        println("served: " + URL(url.substringBefore("?")).readText().substringAfter("<title>").substringBefore("</title>"))

        show("VKWebAppStorageGet", page.call("VKWebAppStorageGet", """{"keys": ["level", "nickname"], "request_id": 1}"""))
        page.post("VKWebAppJoinGroup", """{"group_id": 1002, "request_id": 2}""")
        val sheet = page.sheet()
        with(page) { println("sheet: " + sheet.text()) }
        show("VKWebAppJoinGroup (Вступить)", with(page) { sheet.press(R.id.vk_sheet_primary) })
        show("VKWebAppKeepScreenOn", page.call("VKWebAppKeepScreenOn", """{"time": 60, "request_id": 3}"""))
        show("VKWebAppLeaveGroup", page.call("VKWebAppLeaveGroup", """{"group_id": 1003, "request_id": 4}"""))
        show("VKWebAppFlashSetLevel", page.call("VKWebAppFlashSetLevel", """{"level": 1, "request_id": 5}"""))
        standIn.stop()
    }

    private fun show(call: String, answer: Any) = println("$call -> $answer")
}
