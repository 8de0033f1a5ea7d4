package games.my.cloud

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * Reads what a screen shows, in views and in Compose, and clicks Compose nodes by their text.
 */
object ScreenTexts {

    fun texts(root: View): List<String> = buildList {
        fun visit(view: View) {
            if (view is TextView && view.isShown) add(view.text.toString())
            if (view is ViewRootForTest) semanticsNodes(view).forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { add(it.text) }
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        visit(root)
    }

    fun clickText(root: View, text: String) {
        val node = composeRoots(root).flatMap { semanticsNodes(it) }.first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(node) + node.children).any { child ->
                    child.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
                }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Clicks the first check box or switch. */
    fun clickToggle(root: View) {
        val node = composeRoots(root).flatMap { semanticsNodes(it) }
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types [text] into the first Compose text field under [root]. */
    fun typeText(root: View, text: String) {
        val node = composeRoots(root).flatMap { semanticsNodes(it) }.first { it.config.getOrNull(SemanticsActions.SetText) != null }
        node.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
    }

    /** Focuses the first Compose text field under [root] and presses Enter (the remote's OK) in it. */
    fun pressEnter(root: View) {
        val owner = composeRoots(root).first { r -> semanticsNodes(r).any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        semanticsNodes(owner).first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.RequestFocus].action!!.invoke()
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { (owner as View).dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_ENTER)) }
    }

    /** Lays out the Compose content (it is laid out when the window draws, which it doesn't here). */
    @OptIn(ExperimentalComposeUiApi::class)
    fun layOut(root: View) = composeRoots(root).forEach { it.measureAndLayoutForTest() }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semanticsNodes(root: ViewRootForTest): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return all
    }
}
