/*
 * Signs in to VK from the offerwall's VK Connect sheet, reached through a RootScreen for
 * "code-player". Each sign-in then runs in a DefaultAuthActivity built from the intent the
 * application last recorded. Outcomes are read in two ways: AuthResults reach a callback that
 * signIn or the test itself registers, and vkConnectStep reads the VK_CONNECT subtask's state from
 * the screen's standIn API. Compose screens are reached through their semantics tree (nodes,
 * click), and view dialogs through screen.find. The local idle draws the window before each check,
 * and tearDown removes the callback and stops the standIn.
 */
package com.vk.auth

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import com.vk.auth.captcha.SakCaptchaActivity
import com.vk.auth.encryptedprefs.VkEncryptedKeyValueStorage
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.vk.VkExternalOauthManager
import com.vk.auth.ui.fastlogin.VkFastLoginBottomSheetFragment
import com.vk.oauth.ok.VkOkOauthManager
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.api.models.AuthResult
import games.my.cloud.R
import games.my.cloud.RootScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import ru.mail.auth.sdk.MailRuAuthSdk

/**
 * VK sign-in from the offerwall's VK Connect (`code-player` at the stand-in cloud, the VK stand-in
 * server): the sheet's VK button opens the login screen in DefaultAuthActivity, its other services
 * their sign-ins there; a finished sign-in goes through the app's exchanger, which connects the VK
 * account for the intro task, and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class VkSignInTest {

    private val screen = RootScreen("code-player")
    private val results = ArrayList<AuthResult>()
    /**
     * Not registered when created: signIn and the service tests add it just before a sign-in can
     * finish.
     */
    private val callback = object : AuthCallback {
        override fun onAuth(authResult: AuthResult) { results += authResult }
    }

    @After
    fun tearDown() {
        AuthLib.removeAuthCallback(callback)
        screen.standIn.stop()
    }

    @Test
    fun loginAndPasswordConnectThatVkAccountCloseTheSheetAndLeaveTheAccountToContinueAs() {
        val login = openLoginScreen()
        // The login is typed with spaces and a dash, as a person would enter it.
        signIn(login, "+7 999 000-99-00", "secret-5")

        idle { results.isNotEmpty() }
        assertEquals(100200800L, results.single().userId.value)
        // The intro task moves to "DONE" only once the exchanger has connected the VK account.
        assertEquals("DONE", vkConnectStep())
        idle { screen.dialogRoot() == null }
        // The exchange token is saved under "exchangeToken" followed by the user id, here
        // 100200800.
        idle { VkEncryptedKeyValueStorage(screen.activity).get("exchangeToken100200800") != null }
        VkFastLoginBottomSheetFragment.Builder().show(sheetHost(), null)
        // The sheet offers to continue as the account just signed in, using the saved exchange
        // token.
        idle { "Продолжить как Вера" in screen.texts() }
    }

    @Test
    fun aBannedAccountIsShownItsBan() {
        val login = openLoginScreen()
        signIn(login, "+79990005566", "secret-3")

        // The safe call combined with == true treats "no dialog yet" as false instead of throwing.
        idle { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("Страница заблокирована", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // The failed login leaves both the incorrect-login view hidden and the intro task still
        // "CLOSED".
        assertEquals(listOf(false, "CLOSED"), listOf(login.findViewById<View>(R.id.incorrect_login_view).isShown, vkConnectStep()))
    }

    @Test
    fun theSheetsOutsideServicesSignInThroughTheirStrategiesARefusalIsTold() {
        // The sheet's buttons are found by service name, and answer clicks them below.
        VkFastLoginBottomSheetFragment.Builder().setOAuthServices(listOf(VkOAuthService.MAILRU, VkOAuthService.OK, VkOAuthService.ESIA))
            .show(sheetHost(), null)
        AuthLib.addCallback(callback)
        // Clicks the service's button in the sheet, builds the host from the application's next
        // started intent, checks the action of the activity-for-result request the host made,
        // delivers result and data to it, then waits for the host to finish.
        fun answer(service: String, action: String, result: Int, data: Intent) {
            idle { screen.dialogRoot() != null }
            (screen.find(screen.dialogRoot()!!) { it is Button && it.text == service } as Button).performClick()
            // Consuming the intent here leaves the queue empty for the next service.
            val host = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(screen.activity.application).nextStartedActivity).setup().get()
            val request = shadowOf(host).nextStartedActivityForResult.intent
            assertEquals(action, request.action)
            shadowOf(host).receiveResult(request, result, data)
            idle { host.isFinishing }
        }
        // A cancelled answer gives no result and only shows the error toast.
        answer("Одноклассники", VkOkOauthManager.ACTION_AUTH, Activity.RESULT_CANCELED, Intent())
        assertEquals("Произошла ошибка. Попробуйте ещё раз", ShadowToast.getTextOfLatestToast())
        answer("Mail.ru", MailRuAuthSdk.ACTION_LOGIN, Activity.RESULT_OK, Intent().putExtra("code", "mailru-player"))
        // single() also confirms that the cancelled sign-in above recorded nothing.
        assertEquals(100200300L, results.single().userId.value)
        // A finished sign-in closes the sheet.
        idle { screen.dialogRoot() == null }

        // With the VK app here, VK signs in through it: its answer is a silent token.
        val vkApp = ComponentName("com.vkontakte.android", "com.vkontakte.android.AuthActivity")
        shadowOf(screen.activity.packageManager).addActivityIfNotPresent(vkApp)
        // Implicit start intents resolve only to activities with CATEGORY_DEFAULT, so the filter
        // needs it to find the VK app.
        shadowOf(screen.activity.packageManager).addIntentFilterForActivity(vkApp, IntentFilter(VkExternalOauthManager.ACTION_AUTH).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        VkFastLoginBottomSheetFragment.Builder().setOAuthServices(listOf(VkOAuthService.VK)).show(sheetHost(), null)
        // The VK app's answer carries user_id, token and uuid.
        answer("VK ID", VkExternalOauthManager.ACTION_AUTH, Activity.RESULT_OK, Intent().putExtra("user_id", 100200300L).putExtra("token", "silent-player").putExtra("uuid", "uuid-player"))
        // Two results: one from Mail.ru and one from VK.
        assertEquals(2, results.size)
    }

    @Test
    fun anOutsideServicesAnswerSignsInAfterItsHostIsRecreated() {
        VkFastLoginBottomSheetFragment.Builder().setOAuthServices(listOf(VkOAuthService.MAILRU)).show(sheetHost(), null)
        AuthLib.addCallback(callback)
        idle { screen.dialogRoot() != null }
        (screen.find(screen.dialogRoot()!!) { it is Button && it.text == "Mail.ru" } as Button).performClick()
        // The controller is kept so that the host can be recreated.
        val controller = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(screen.activity.application).nextStartedActivity).setup()
        // The request is read from the first instance; the result is delivered to the recreated
        // one with this same intent.
        val request = shadowOf(controller.get()).nextStartedActivityForResult.intent
        val host = controller.recreate().get() // turned while Mail.ru's sign-in is open
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("code", "mailru-player"))
        idle { host.isFinishing }
        // Exactly one result: recreating the host neither lost the answer nor signed in twice.
        assertEquals(100200300L, results.single().userId.value)
    }

    @Test
    fun aWrongPasswordShowsIncorrectLogin() {
        val login = openLoginScreen()
        signIn(login, "+79990001122", "wrong")

        idle { login.findViewById<View>(R.id.incorrect_login_view).isShown }
        // A refused password leaves the intro task "CLOSED".
        assertEquals("CLOSED", vkConnectStep())
    }

    @Test
    fun aCaptchaIsSolvedAndTheSignInRepeatedAWrongKeyAsksAgain() {
        val login = openLoginScreen()
        signIn(login, "+79990007788", "secret-4")

        // The first key is refused, so the captcha activity starts again; the second is accepted
        // and the sign-in repeats.
        for (key in listOf("wrong", "7h3k")) {
            // peek, not consume, so the consuming read below builds the captcha activity from that
            // same intent.
            idle { shadowOf(screen.activity.application).peekNextStartedActivity()?.component?.className == SakCaptchaActivity::class.java.name }
            val captcha = Robolectric.buildActivity(SakCaptchaActivity::class.java, shadowOf(screen.activity.application).nextStartedActivity).setup().get()
            // single() expects exactly one DialogFragment in the captcha host; its dialog holds
            // the image, field and button.
            val sheet = captcha.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!
            idle { sheet.findViewById<android.widget.ImageView>(R.id.captcha_img) == null } // the placeholder gave way to the picture
            sheet.findViewById<EditText>(R.id.captcha_code).setText(key)
            sheet.findViewById<View>(R.id.captcha_btn).performClick()
        }

        idle { results.isNotEmpty() }
        // The repeated sign-in after the captcha is for user 100200600.
        assertEquals(100200600L, results.single().userId.value)
    }

    /**
     * Reads the intro task with testMode = true; the !! calls and single() throw if the task, its
     * subtasks or exactly one VK_CONNECT subtask are missing.
     */
    private fun vkConnectStep() = runBlocking {
        screen.standIn.api.getOfferwallIntroTask(screen.standIn.auth.getAuthToken(), testMode = true)!!.subtasks!!.single { it.type == "VK_CONNECT" }.state
    }

    private fun signIn(activity: Activity, login: String, password: String) {
        // Registered before continue is pressed, so a fast result is not missed.
        AuthLib.addCallback(callback)
        activity.findViewById<EditText>(R.id.email_or_phone).setText(login)
        activity.findViewById<EditText>(R.id.vk_password).setText(password)
        activity.findViewById<View>(R.id.continue_btn).performClick()
    }

    /** Offerwall → VK Connect → the sheet's VK button: the login screen in its host. */
    private fun openLoginScreen(): FragmentActivity {
        // From the settings tab, "Задания" leads to the task list that holds the VK Connect task.
        screen.openTab(R.id.settingsMainFragment)
        screen.idle { "Задания" in screen.texts() }
        screen.clickRow("Задания")
        idle { "Подключите VK ID" in screen.texts() }
        // The task row is a Compose node, so it is clicked through semantics, not through a View.
        click("Подключите VK ID")
        idle { "Вход через VK ID" in screen.texts() }
        (screen.find(screen.dialogRoot()!!) { it is Button && it.text == "VK ID" } as Button).performClick()
        // Consumes the intent the sheet's VK button started, which the next line checks is for
        // DefaultAuthActivity.
        val intent: Intent = shadowOf(screen.activity.application).nextStartedActivity
        assertEquals(DefaultAuthActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(DefaultAuthActivity::class.java, intent).setup().get()
    }

    /** Where the offerwall shows the sheet. */
    private fun sheetHost() = screen.activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager

    private val canvas = Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888))

    /** [RootScreen.idle] with a draw of the window each time: Compose lays a changed list out when drawn. */
    private fun idle(condition: () -> Boolean) = screen.idle {
        // runCatching drops any draw failure, so the condition is still checked.
        runCatching { screen.root.draw(canvas) }
        condition()
    }

    private fun click(text: String) {
        // Picks the first clickable node whose own Text, or a direct child's Text, equals text
        // exactly; deeper descendants are not looked at, and first() throws if nothing matches.
        val node = nodes(screen.root).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(node) + node.children).any { child -> child.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        }
        // The action is invoked directly; the !! throws if the node's OnClick has no action.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Walks the view tree; each Compose root adds its unmerged semantics nodes in depth-first
     * pre-order, and any other leaf view adds nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> buildList {
            fun walk(node: SemanticsNode) { add(node); node.children.forEach(::walk) }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
