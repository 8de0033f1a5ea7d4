/*
 * Shows a task's title in small text above a row that pairs a rounded linear bar with a
 * "current/total" counter, with both the bar and the counter built from the same two numbers so
 * they always agree.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.base.ui.theme.ThemeText

@Composable
fun RegularTaskProgressView(title: String, current: Long, total: Long) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ThemeText(
            text = title,
            fontSize = 12.sp,
            letterSpacing = 0.1.em
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(Modifier.width(2.dp))
            // The fill fraction is current divided by total as a float, e.g. current 3 and total 4
            // give 0.75 and the counter reads 3/4; weight(1f) gives the bar all the width that the
            // spacers and counter leave over.
            RoundedLinearProgressIndicator(
                progress = current.toFloat() / total,
                modifier = Modifier.weight(1f),
                trackColor = ThemeColors.accent,
                color = ThemeColors.shadow
            )
            Spacer(Modifier.width(16.dp))
            ThemeText(
                text = "$current/$total",
                modifier = Modifier,
                letterSpacing = 0.5.em
            )
        }
    }
}
