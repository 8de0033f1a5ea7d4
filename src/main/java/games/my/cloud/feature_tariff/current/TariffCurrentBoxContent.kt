package games.my.cloud.feature_tariff.current

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import games.my.cloud.R
import games.my.cloud.base.ui.theme.TitleText

/** The text of the current tariff screen's banner that opens the tariffs. */
@Composable
fun tariffCurrentBoxContent() {
    TitleText(stringResource(R.string.tariff_current_banner))
}
