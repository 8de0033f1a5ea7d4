package games.my.cloud.base.ui.theme

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Checkbox of the phone screens: accent when checked, with a dark check mark.
 */
@Composable
fun CloudCheckbox(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit
) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = CheckboxDefaults.colors(
            checkedColor = ThemeColors.accent,
            uncheckedColor = ThemeColors.gray,
            checkmarkColor = ThemeColors.backgroundLight
        )
    )
}

/**
 * Checkbox of the TV screens: the box border turns accent while it has focus, so the remote's
 * target stays visible.
 */
@Composable
fun CheckBoxCloud(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val boxInteractionSource = remember { MutableInteractionSource() }
    val isFocused by boxInteractionSource.collectIsFocusedAsState()
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        interactionSource = boxInteractionSource,
        colors = CheckboxDefaults.colors(
            checkedColor = ThemeColors.accent,
            uncheckedColor = if (isFocused) ThemeColors.accent else ThemeColors.gray,
            checkmarkColor = ThemeColors.backgroundLight
        )
    )
}

/**
 * Switch with an accent thumb and track when on, and a silver thumb on a dark track when off.
 */
@Composable
fun SwitchCloud(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = ThemeColors.accent,
            checkedTrackColor = ThemeColors.accent,
            uncheckedThumbColor = ThemeColors.silver,
            uncheckedTrackColor = ThemeColors.darkGray
        )
    )
}
