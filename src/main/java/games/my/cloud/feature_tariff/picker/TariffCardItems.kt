/*
 * Compose pieces of a tariff card. Each feature is one row: a small icon as a bullet, then a
 * column with the title and an optional hint. Each launcher name is drawn as a compact rounded
 * label.
 */
package games.my.cloud.feature_tariff.picker

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import games.my.cloud.base.ui.theme.BodyText
import games.my.cloud.base.ui.theme.HintText
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.feature_tariff.adapters.TariffFeatureCardItem

/** A feature line of a tariff card: bullet, title and, under it, its hint. */
@Composable
fun TariffFeatureItem(feature: TariffFeatureCardItem) {
    Row(modifier = Modifier.padding(bottom = 12.dp), verticalAlignment = Alignment.Top) {
        // The row aligns to the top, so the 8 dp bullet is moved down 6 dp from the row's top; a
        // null contentDescription leaves it out of accessibility as decoration.
        Image(
            painter = painterResource(feature.iconRes),
            contentDescription = null,
            modifier = Modifier.padding(top = 6.dp, end = 8.dp).size(8.dp)
        )
        Column {
            BodyText(feature.title)
            // No hint line is drawn when the hint is null.
            feature.hint?.let { HintText(it) }
        }
    }
}

/** A launcher the tariff plays from, as a small label. */
@Composable
fun TariffLauncherItem(item: String) {
    // The background comes before the padding in the modifier chain, so the rounded background
    // covers the padding around the text.
    Text(
        text = item,
        modifier = Modifier
            .background(ThemeColors.divider, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = ThemeColors.white,
        fontSize = 11.sp
    )
}
