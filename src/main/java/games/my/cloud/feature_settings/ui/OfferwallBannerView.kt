/*
 * Embeds the XML layout view_offerwall_banner in Compose: a box with 16dp side padding pins the
 * inflated view to its end edge, and the view keeps its own measured size.
 */
package games.my.cloud.feature_settings.ui

import android.view.LayoutInflater
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import games.my.cloud.R

@Composable
fun OfferwallBannerView(
    modifier: Modifier = Modifier
) {
    BoxWithConstraints(
        modifier = modifier
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        // The factory inflates with a null parent, so the layout's root params are not applied;
        // wrapContentSize alone sets the view's bounds.
        AndroidView(
            factory = { context ->
                LayoutInflater.from(context).inflate(R.layout.view_offerwall_banner, null)
            },
            modifier = Modifier.wrapContentSize()
        )
    }
}
