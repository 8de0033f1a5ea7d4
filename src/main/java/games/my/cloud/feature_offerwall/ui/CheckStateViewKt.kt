/*
 * Draws a 28dp round badge for a task's TaskState: a lock on a filled muted circle when closed, an
 * accent-tinted check inside a highlight ring when loaded, and a check on a filled highlight
 * circle when opened. Other states emit nothing and take no space.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import games.my.cloud.R
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.repositories.offerwall.TaskState

@Composable
fun CheckStateView(state: TaskState) {
    when (state) {
        TaskState.CLOSED -> {
            // The background comes before the padding, so the circle fills all 28dp while the icon
            // is inset 9dp per side, leaving 28 − 18 = 10dp for it; every branch uses this order.
            Image(
                modifier = Modifier
                    .background(ThemeColors.muted, CircleShape)
                    .size(28.dp)
                    .padding(9.dp),
                painter = painterResource(id = R.drawable.ic_lock),
                contentDescription = null,
            )
        }

        TaskState.LOADED -> {
            // A 2dp border with no background leaves the inside of the circle unfilled, and only
            // this branch tints the drawable.
            Image(
                modifier = Modifier
                    .border(2.dp, ThemeColors.highlight, CircleShape)
                    .size(28.dp)
                    .padding(9.dp),
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color = ThemeColors.accent)
            )
        }

        TaskState.OPENED -> {
            Image(
                modifier = Modifier
                    .background(ThemeColors.highlight, CircleShape)
                    .size(28.dp)
                    .padding(9.dp),
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = null,
            )
        }

        // Other states show no icon
        else -> {}
    }
}
