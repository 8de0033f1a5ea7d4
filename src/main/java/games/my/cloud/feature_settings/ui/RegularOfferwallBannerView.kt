/*
 * Shows the same inflated view_offerwall_banner layout as a full-width card on the theme's primary
 * color, with 12dp rounded corners and at most 170dp of height. The view sits at the card's start
 * edge.
 */
package games.my.cloud.feature_settings.ui

import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import games.my.cloud.R
import games.my.cloud.base.ui.theme.ThemeColors

@Composable
fun RegularOfferwallBannerView(
    modifier: Modifier = Modifier
) {
    // Padding comes first in the chain, so the width fill, height cap, clip and background all
    // apply inside the 16dp side margins. Clipping also trims any part of the view that reaches
    // into the rounded corners.
    BoxWithConstraints(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .heightIn(max = 170.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(
                color = ThemeColors.primary,
                shape = RoundedCornerShape(12.dp)
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        // wrapContentSize lets the view measure at its own size within the box's limits, so a view
        // shorter than 170dp leaves the card only as tall as the view.
        AndroidView(
            factory = { context ->
                LayoutInflater.from(context).inflate(R.layout.view_offerwall_banner, null)
            },
            modifier = Modifier.wrapContentSize()
        )
    }
}
