@file:OptIn(ExperimentalMaterialApi::class)

package games.my.cloud.base.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import games.my.cloud.base.BuildConfig

/**
 * PrimaryButton for callers that name the enabled flag isEnable.
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    isEnable: Boolean,
    onClick: () -> Unit
) {
    PrimaryButton(text, modifier, enabled = isEnable, onClick = onClick)
}

/**
 * PrimaryButton whose label is named title.
 */
@Composable
fun ButtonPrimary(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    PrimaryButton(title, modifier, onClick = onClick)
}

/**
 * OutlineLongButton whose label is named title.
 */
@Composable
fun ButtonBordered(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    OutlineLongButton(title, modifier, onClick = onClick)
}

/**
 * The filled main action of a screen: a PrimaryButton, usually stretched to full width by the
 * caller.
 */
@Composable
fun FilledLongButton(
    content: String,
    modifier: Modifier = Modifier,
    isEnableButton: Boolean = true,
    onClick: () -> Unit
) {
    PrimaryButton(content, modifier, enabled = isEnableButton, onClick = onClick)
}

/**
 * The second action beside FilledLongButton: an accent outline and label on no fill. On TV it is
 * a UnifiedTVButton like the other buttons here.
 */
@Composable
fun OutlineLongButton(
    content: String,
    modifier: Modifier = Modifier,
    isEnableButton: Boolean = true,
    onClick: () -> Unit
) {
    if (BuildConfig.IS_TV) {
        UnifiedTVButton(content, modifier, isEnableButton, onClick)
    } else {
        CompositionLocalProvider(LocalRippleConfiguration provides CloudRippleTheme(0.12f, ThemeColors.accent).configuration()) {
            OutlinedButton(
                onClick = onClick,
                modifier = modifier.heightIn(min = 40.dp),
                enabled = isEnableButton,
                shape = RoundedCornerShape(100.dp),
                border = BorderStroke(1.dp, if (isEnableButton) ThemeColors.accent else ThemeColors.disabledBackground),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = ThemeColors.accent,
                    disabledContentColor = ThemeColors.disabledContent
                )
            ) {
                TextButton(content)
            }
        }
    }
}
