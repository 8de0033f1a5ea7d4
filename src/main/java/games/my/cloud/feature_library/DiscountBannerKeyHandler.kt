package games.my.cloud.feature_library

import android.view.KeyEvent
import android.view.View

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import androidx.compose.ui.input.key.key

import kotlin.jvm.internal.Lambda

import games.my.cloud.R

// Moves focus away from the banner on D-pad presses; left and right are consumed.
class DiscountBannerKeyHandler(val fragment: LibraryFragment) : Lambda<Boolean>(1), (ComposeKeyEvent) -> Boolean {
    override fun invoke(e: ComposeKeyEvent): Boolean {
        val nativeEvent = e.nativeKeyEvent
        // Only key-down events are acted on, so key-up events are never consumed.
        return if (nativeEvent.action == KeyEvent.ACTION_DOWN) {
            when (e.key) {
                Key.DirectionDown -> {
                    try {
                        // Down first tries the first game card; if that lookup or focus request
                        // throws, focus falls back to the list itself.
                        fragment.binding!!.recycler.findViewById<View>(R.id.gameFirstCard).requestFocus()
                    } catch (ignored: Exception) { fragment.binding!!.recycler.requestFocus() }
                    true
                }
                Key.DirectionUp -> {
                    // Up is consumed even when the binding has no search button.
                    fragment.binding!!.searchBtn?.requestFocus()
                    true
                }
                Key.DirectionLeft, Key.DirectionRight -> true
                else -> false
            }
        } else false
    }
}
