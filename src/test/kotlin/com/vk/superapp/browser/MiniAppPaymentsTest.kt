/*
 * Exercises a mini app's purchase, subscription, pay-token and invite calls through MiniAppPage.
 * Each test posts a vk-bridge call and, where one appears, presses a button on the sheet it shows.
 * Calls answered at once go through call. Calls that open a sheet use post, then wait for the
 * sheet and press a button inside send, so the page's next event is the answer to that press.
 * Answers are checked by event type, by the data JSON, or by the code under data.error_data.
 */
package com.vk.superapp.browser

import android.app.Dialog
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.widget.Button
import android.widget.TextView
import com.vk.superapp.browser.MiniAppPage.Companion.await
import com.vk.core.preference.crypto.EncryptedPreferences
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog

/**
 * A mini app's purchases and boxes against the VK stand-in, which takes no money: every order is
 * answered unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MiniAppPaymentsTest {

    private val standIn = CloudStandIn()

    @After
    fun stop() = standIn.stop()

    /**
     * Opens the club mini app 7573939 afresh on each use, signed in by MiniAppPage as user
     * 100200300.
     */
    private fun open() = MiniAppPage(standIn.app, VkBrowserFragment.createArgs(7573939L))

    /**
     * Reads data.error_data.error_code. org.json throws JSONException on a success answer, which
     * has no error_data.
     */
    private fun JSONObject.errorCode() = getJSONObject("data").getJSONObject("error_data").getInt("error_code")

    /** The sheet showing the view [id] (waits for it). */
    private fun sheetWith(id: Int): Dialog {
        // Matches on a view id rather than taking the latest dialog alone. This keeps the wait
        // going while an earlier sheet is still the latest one, as with the result sheet that
        // follows a purchase.
        await { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<android.view.View>(id) != null } == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aGoodsOrderIsMadeUnpaidAndItsStatusGivenToThePage() = with(open()) {
        // The order for coins-100 is created as order_id 1 and reported not_paid, with request_id
        // g1 echoed back in the data.
        val answer = call("VKWebAppShowGoodsOrderBox", """{"item": "coins-100", "request_id": "g1"}""")
        assertEquals("VKWebAppShowGoodsOrderBoxResult", answer.getString("type"))
        assertEquals("""{"order_id":1,"status":"not_paid","request_id":"g1"}""", answer.getJSONObject("data").toString())
        // an order the user has not
        assertEquals(5, call("VKWebAppShowGoodsOrderBox", """{"order_id": 99}""").errorCode())
    }

    @Test
    fun anOrderIsConfirmedByTheUserAndItsPurchaseAnsweredUnpaid() = with(open()) {
        // post returns at once. The order box then shows a confirmation sheet with the item's
        // description and the user's balance.
        post("VKWebAppShowOrderBox", """{"type": "item", "item": "coins-100", "request_id": "o1"}""")
        val confirm = sheetWith(R.id.buy_button)
        assertEquals("100 монет / Цена: 10 голосов. Ваш баланс: 25 голосов", confirm.text(R.id.order_description) + " / " + confirm.text(R.id.your_balance))

        // Pressing buy yields a Failed event rather than a result, because the order stays unpaid.
        // A result sheet follows it.
        val answer = send { confirm.findViewById<Button>(R.id.buy_button).performClick() }

        assertEquals("VKWebAppShowOrderBoxFailed", answer.getString("type"))
        assertEquals("o1", answer.getJSONObject("data").getString("request_id"))
        val result = sheetWith(R.id.result_title)
        assertEquals("Не удалось совершить покупку / Продолжить игру", result.text(R.id.result_title) + " / " + result.text(R.id.result_button))

        // the order closed without buying is the user's no
        post("VKWebAppShowOrderBox", """{"type": "item", "item": "coins-100"}""")
        // Dismissing the confirmation sheet answers error code 4.
        assertEquals(4, send { sheetWith(R.id.dismiss_button).findViewById<Button>(R.id.dismiss_button).performClick() }.errorCode())
        // An item order without an item name is answered with code 2 straight away, and no sheet
        // is shown.
        assertEquals(2, call("VKWebAppShowOrderBox", """{"type": "item"}""").errorCode())
    }

    @Test
    fun aSubscriptionIsAnsweredUnpaidAndCancelledOnTheUsersYesOnly() = with(open()) {
        // A create offer shows the subscription's title and price. Pressing subscribe still
        // answers error code 1, since no payment is made, and pressing "not now" on a second offer
        // answers 4.
        post("VKWebAppShowSubscriptionBox", """{"action": "create", "item": "club-month"}""")
        val offer = sheetWith(R.id.positive_button)
        assertEquals("Клубная карта на месяц", offer.text(R.id.title))
        assertEquals("Подписаться за 149.00 ₽ / Не сейчас", offer.text(R.id.positive_button) + " / " + offer.text(R.id.negative_button))
        assertEquals(1, send { offer.findViewById<TextView>(R.id.positive_button).performClick() }.errorCode())
        post("VKWebAppShowSubscriptionBox", """{"action": "create", "item": "club-month"}""")
        assertEquals(4, send { sheetWith(R.id.negative_button).findViewById<TextView>(R.id.negative_button).performClick() }.errorCode())

        // A cancel asks for confirmation, naming both the subscription and the game. Confirming
        // answers success with the subscription id turned into a string.
        post("VKWebAppShowSubscriptionBox", """{"action": "cancel", "subscription_id": 5}""")
        val sheet = sheetWith(R.id.confirm_cancel_button)
        assertEquals("Отменить подписку «Клубная карта» в игре «Игровой клуб»?", sheet.text(R.id.title))
        val answer = send { sheet.findViewById<Button>(R.id.confirm_cancel_button).performClick() }
        assertEquals("""{"success":true,"subscriptionId":"5"}""", answer.getJSONObject("data").toString())

        // Dismissing the second cancel answers 4. The filter shows that orders.cancelSubscription
        // reached the server once, from the confirmed cancel only.
        post("VKWebAppShowSubscriptionBox", """{"action": "cancel", "subscription_id": 5}""")
        assertEquals(4, send { sheetWith(R.id.dismiss_button).findViewById<Button>(R.id.dismiss_button).performClick() }.errorCode())
        assertEquals(listOf("orders.cancelSubscription"), standIn.vk.calls.filter { it == "orders.cancelSubscription" })
    }

    @Test
    fun thePayTokenIsGivenOnlyAfterTheBiometricPrompt() = with(open()) {
        val biometrics = Shadow.extract<ShadowBiometricManager>(standIn.app.getSystemService(BiometricManager::class.java))
        // With biometrics unavailable, the call fails at once with code 10 and no prompt is shown.
        biometrics.setCanAuthenticate(false)
        assertEquals(10, call("VKWebAppSecureTokenGet").errorCode())
        biometrics.setCanAuthenticate(true)
        // The pay token is stored under vk_pay_auth_token with commit, which writes synchronously,
        // so it is in place before the next call reads it.
        EncryptedPreferences.getPreferences().edit().putString("vk_pay_auth_token", "pay-token-7").commit()

        // The token comes back only after the prompt succeeds. A second call whose prompt is
        // cancelled answers 4.
        post("VKWebAppSecureTokenGet")
        await { ShadowBiometricPrompt.getCurrentPrompt() != null }
        assertEquals("pay-token-7", send { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }.getJSONObject("data").getString("token"))
        post("VKWebAppSecureTokenGet")
        await { ShadowBiometricPrompt.getCurrentPrompt() != null }
        assertEquals(4, send { ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "") }.errorCode())
    }

    @Test
    fun invitesAndRequestsGoToTheFriendOnTheUsersYes() = with(open()) {
        // The invite sheet shows a fixed title followed by the page's text. Pressing the primary
        // button answers with an invite result event.
        post("VKWebAppShowInviteBox", """{"user_id": 100200300, "text": "Заходи в клуб"}""")
        val invite = sheet()
        assertEquals("Пригласить друга / Заходи в клуб", invite.text())
        assertEquals("VKWebAppShowInviteBoxResult", invite.press(R.id.vk_sheet_primary).getString("type"))

        post("VKWebAppShowRequestBox", """{"uid": 100200300, "message": "Помоги с уровнем", "requestKey": "level-12"}""")
        assertEquals("""{"success":true}""", sheet().press(R.id.vk_sheet_primary).getJSONObject("data").toString())
        // Each confirmed sheet reached the server exactly once, the invite before the request.
        assertEquals(listOf("apps.inviteFriend", "apps.sendRequest"), standIn.vk.calls.filter { it == "apps.inviteFriend" || it == "apps.sendRequest" })

        // Pressing the secondary button on a request sheet answers error code 4.
        post("VKWebAppShowRequestBox", """{"uid": 100200300, "message": "Ещё раз"}""")
        assertEquals(4, sheet().press(R.id.vk_sheet_secondary).errorCode())
    }
}
