package com.vk.superapp.browser

import android.app.Dialog
import android.widget.Button
import android.widget.TextView
import com.vk.superapp.browser.MiniAppPage.Companion.await
import com.vk.superapp.browser.ui.VkBrowserFragment
import games.my.cloud.R
import games.my.cloud.repositories.CloudStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog

/** A mini app's purchases against the VK stand-in, which takes no money: every order is answered unpaid. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MiniAppPaymentsTest {

    private val standIn = CloudStandIn()

    @After
    fun stop() = standIn.stop()

    private fun open() = MiniAppPage(standIn.app, VkBrowserFragment.createArgs(7573939L))

    private fun JSONObject.errorCode() = getJSONObject("data").getJSONObject("error_data").getInt("error_code")

    /** The sheet showing the view [id] (waits for it). */
    private fun sheetWith(id: Int): Dialog {
        await { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<android.view.View>(id) != null } == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun anOrderIsConfirmedByTheUserAndItsPurchaseAnsweredUnpaid() = with(open()) {
        post("VKWebAppShowOrderBox", """{"type": "item", "item": "coins-100", "request_id": "o1"}""")
        val confirm = sheetWith(R.id.buy_button)
        assertEquals("100 монет / Цена: 10 голосов. Ваш баланс: 25 голосов", confirm.text(R.id.order_description) + " / " + confirm.text(R.id.your_balance))

        val answer = send { confirm.findViewById<Button>(R.id.buy_button).performClick() }

        assertEquals("VKWebAppShowOrderBoxFailed", answer.getString("type"))
        assertEquals("o1", answer.getJSONObject("data").getString("request_id"))
        val result = sheetWith(R.id.result_title)
        assertEquals("Не удалось совершить покупку / Продолжить игру", result.text(R.id.result_title) + " / " + result.text(R.id.result_button))

        // the order closed without buying is the user's no
        post("VKWebAppShowOrderBox", """{"type": "item", "item": "coins-100"}""")
        assertEquals(4, send { sheetWith(R.id.dismiss_button).findViewById<Button>(R.id.dismiss_button).performClick() }.errorCode())
        assertEquals(2, call("VKWebAppShowOrderBox", """{"type": "item"}""").errorCode())
    }
}
