package com.vk.superapp.browser

import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.dto.common.id.UserId
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment
import games.my.cloud.R
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The browser opened as the app opens it (VkBrowserActivity with [args]), signed in to VK as the
 * stand-in's first user; the page's calls are made as its script makes them,
 * `window.AndroidBridge[method](JSON)`, and its answers read from the vk-bridge events sent to it.
 */
class MiniAppPage(app: Application, args: Bundle) {

    init {
        AuthLib.notifyCallbacks { it.onAuth(AuthResult("vk-access-stand-in", null, UserId(100200300))) }
    }

    val controller: ActivityController<VkBrowserActivity> = Robolectric.buildActivity(
        VkBrowserActivity::class.java,
        VkBrowserActivity.createIntent(app, VkBrowserFragment::class.java, args),
    ).setup()

    val fragment get() = controller.get().supportFragmentManager.fragments.first { it is VkBrowserFragment } as VkBrowserFragment

    val webView: WebView get() = fragment.browserView.browser.webView!!

    init {
        await { shadowOf(webView).lastLoadedUrl != null }
    }

    /** The page's call of [method] with [params]; its answer. */
    fun call(method: String, params: String = "{}"): JSONObject = send { post(method, params) }

    /** The page's call of [method] with [params], not waiting for an answer. */
    fun post(method: String, params: String = "{}") {
        val bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge")
        bridge.javaClass.getMethod(method, String::class.java).invoke(bridge, params)
    }

    /** Runs [action] and waits for the next event the page gets; that event. */
    fun send(action: () -> Unit): JSONObject {
        webView.evaluateJavascript(MARK, null)
        action()
        return event()
    }

    /** The last event the page got, once it has got one since the last [send]. */
    fun event(): JSONObject {
        await { shadowOf(webView).lastEvaluatedJavascript != MARK }
        return JSONObject(shadowOf(webView).lastEvaluatedJavascript.substringAfter("{detail: ").removeSuffix("}));"))
    }

    /** The sheet showing now (waits for it); its title and text. */
    fun sheet(): Dialog {
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    fun Dialog.text(): String = findViewById<TextView>(R.id.vk_sheet_title).text.toString() + " / " + findViewById<TextView>(R.id.vk_sheet_text).text

    fun Dialog.press(button: Int) = send { findViewById<Button>(button).performClick() }

    companion object {
        private const val MARK = "/* call */"

        /** Lets the main thread run until [done] (the stand-in's answers come back on it). */
        fun await(done: () -> Boolean) {
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(10)
            }
            error("timed out")
        }
    }
}
