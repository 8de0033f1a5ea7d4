/*
 * Shows a dismissible warning card with a warning icon and a bold message of up to three lines,
 * centred on an accent-coloured rounded background, plus a close icon in the top end corner. A
 * single saved flag decides whether any of it is drawn. Tapping the close icon clears that flag,
 * so the card disappears and stays hidden for as long as the saved state survives.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import games.my.cloud.R
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.base.ui.theme.ThemeText

@Composable
fun RegularTasksUnavailableBannerView() {
    // rememberSaveable keeps the flag through recomposition and saved instance state, such as a
    // configuration change, so a dismissed banner does not come back on rotation; with no saved
    // state it starts true and the banner shows.
    var visible by rememberSaveable { mutableStateOf(true) }
    if (visible) {
        // The Surface colour is transparent, so what appears behind the content is the accent
        // background with 12 dp corners drawn by the modifier.
        Surface(
            modifier = Modifier
                .background(
                    color = ThemeColors.accent,
                    shape = RoundedCornerShape(12.dp)
                ),
            color = Color.Transparent
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // With no content description, screen readers skip this icon and rely on the
                // message text that follows.
                Image(
                    painter = painterResource(R.drawable.ic_warning),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.height(10.dp))
                ThemeText(
                    text = stringResource(R.string.offerwall_regular_unavailable),
                    fontWeight = FontWeight.Bold,
                    maxLines = 3,
                    letterSpacing = 0.1.em
                )
            }
            // Close button laid over the message in the top end corner
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
            ) {
                // Setting visible to false recomposes the banner with the if branch skipped, which
                // removes the whole card, this button included.
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier.clickable(enabled = true) { visible = false }
                )
            }
        }
    }
}
