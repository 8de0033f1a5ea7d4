/*
 * Opens the offerwall from Settings as a logged-in user with a plan and checks claiming rewards
 * and the VK sign-in sheet. The offerwall is drawn with Compose, so this idle also draws the
 * window on each pass so that changed lists get laid out. click finds Compose nodes through their
 * semantics tree, not through views. One test seeds the server through its api before the
 * offerwall opens, so the screen loads with that state.
 */
package games.my.cloud.feature_offerwall

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import games.my.cloud.R
import games.my.cloud.RootScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The offerwall of a user with a plan (`code-player`), from the app's start through Settings →
 * Задания, against the stand-in cloud server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class OfferwallTest {

    private val screen = RootScreen("code-player")

    @After
    fun tearDown() = screen.standIn.stop()

    /**
     * Goes from the Settings tab to the Задания row, then waits until the intro's steps and the
     * tasks have loaded.
     */
    private fun openOfferwall() {
        screen.openTab(R.id.settingsMainFragment)
        screen.idle { "Задания" in screen.texts() }
        screen.clickRow("Задания")
        // The intro task's steps and each regular task's progress face.
        idle { screen.destination == R.id.offerwallFragment && screen.texts().containsAll(listOf("Подключите VK ID", "Сессии", "Выполнено", "Оценка")) }
    }

    /** [RootScreen.idle] with a draw of the window each time: Compose lays a changed list out when drawn. */
    private val canvas = Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888))

    /**
     * Each pass draws the window onto one shared 720×1280 bitmap before the condition is checked.
     */
    private fun idle(condition: () -> Boolean) = screen.idle {
        // Robolectric's pictures of empty vectors fail to draw; the layout before them is what counts.
        runCatching { screen.root.draw(canvas) }
        // The condition is checked even when the draw threw.
        condition()
    }

    @Test
    fun claimingADoneTaskShowsTheSuccessScreen() {
        openOfferwall()

        click("Забрать")
        idle { screen.destination == R.id.offerwallRewardSuccessFragment && "15 минут" in screen.texts() }

        assertTrue(screen.texts().containsAll(listOf("Награда получена", "15 минут")))
        // Asks the server through the app's own api with the user's token whether task 204, the
        // one just claimed, is now rewarded.
        val task = runBlocking { screen.standIn.api.getOfferwallTasks(screen.standIn.auth.getAuthToken()).single { it.id == 204L } }
        assertEquals(true, task.isRewarded)
    }

    @Test
    fun claimingTheDoneIntroShowsItsRewardAndHidesIt() {
        // Both steps done: the VK group opened, VK connected with the player's VK silent token.
        runBlocking {
            // Both intro steps are done on the server before the offerwall opens, so it loads with
            // the intro ready to claim.
            val token = screen.standIn.auth.getAuthToken()
            screen.standIn.api.startOfferwallTask(token, 100)
            screen.standIn.api.connectVk(token, "silent-player", "uuid-player")
        }
        openOfferwall()
        idle { "Забрать награду" in screen.texts() }

        click("Забрать награду")
        idle { screen.destination == R.id.offerwallRewardSuccessFragment && "+30" in screen.texts() }
        assertTrue("Награда получена" in screen.texts())

        // Back from the success screen returns to the offerwall, which should no longer show the
        // intro.
        screen.activity.onBackPressedDispatcher.onBackPressed()
        idle { screen.destination == R.id.offerwallFragment && "Сессии" in screen.texts() }
        assertTrue(screen.texts().none { it == "Забрать награду" || it.startsWith("Вступите в сообщество") })
    }

    @Test
    fun vkConnectOpensTheVkSignInSheet() {
        openOfferwall()

        click("Подключите VK ID")
        idle { "Вход через VK ID" in screen.texts() }

        // The sign-in sheet opens as a dialog with its own root.
        assertTrue(screen.dialogRoot() != null)
        assertTrue(screen.texts().containsAll(listOf("Войти в другой аккаунт", "VK ID")))
    }

    @Test
    @Config(qualifiers = "sw800dp-w800dp-h2000dp-port-xhdpi")
    fun onATabletTheOfferwallWorksBesideTheSettings() {
        screen.openTab(R.id.settingsMainFragment)
        screen.idle { "Задания" in screen.texts() }
        screen.clickRow("Задания")
        idle { screen.texts().containsAll(listOf("Подключите VK ID", "Сессии", "Оценка", "Уведомления")) }
        // On a tablet the offerwall opens beside the settings, so the destination stays
        // settingsMainFragment.
        assertEquals(R.id.settingsMainFragment, screen.destination)

        click("Забрать")
        idle { screen.destination == R.id.offerwallRewardSuccessFragment && "15 минут" in screen.texts() }
        screen.activity.onBackPressedDispatcher.onBackPressed()
        idle { screen.destination == R.id.settingsMainFragment && "История сессий" in screen.texts() }
        screen.clickRow("История сессий")
        idle { "Сессия 5003" in screen.texts() }
    }

    /** Clicks the enabled Compose node showing [text]. */
    private fun click(text: String) {
        // Takes the first node that has a click action and is not disabled, and whose own text or
        // a direct child's text equals text; deeper descendants are not checked.
        val node = nodes(screen.root).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Disabled) == null &&
                (listOf(node) + node.children).any { child -> child.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        }
        // Calls the node's click action directly rather than sending a touch.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Collects the unmerged semantics nodes of every Compose root under view, in tree order; other
     * view groups are searched child by child, and plain views add none.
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
