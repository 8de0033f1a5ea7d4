/*
 * Renders a TV screen that shows the current tariff and one or two action buttons, and drives
 * focus between those buttons from the remote's arrow keys. Two remembered focus requesters link
 * the outer Surface's key handler to the buttons, and on layout the main button receives focus.
 * Key events reach a button's own handler first; any key a button does not consume goes on to the
 * Surface handler. When overtime can be bought, a secondary change-tariff button appears to the
 * left, and the main button becomes the buy-time action.
 */
package games.my.cloud.feature_tariff.tv.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import games.my.cloud.R
import games.my.cloud.base.ui.theme.ThemeColors.background as BackgroundColor
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.SecondaryButton
import games.my.cloud.base.ui.theme.ThemeText
import games.my.cloud.base.ui.theme.ThemeTextStyled

@Composable
fun CurrentTariffTV(
    isAbleToBuyOvertime: Boolean,
    tariffName: String,
    tariffTitleString: String,
    onBackPressed: () -> Unit,
    onChangeTariffPressed: () -> Unit,
    onBuyTimePressed: () -> Unit
) {
    // Remembered so the same requesters survive recomposition; a new requester on each
    // recomposition would detach the Surface handler from the button it targets.
    val mainButtonFocusRequester = remember { FocusRequester() }
    // Attached only when the secondary button is composed, so it may be requested only while
    // isAbleToBuyOvertime is true.
    val secondaryButtonFocusRequester = remember { FocusRequester() }
    Surface(
        modifier = Modifier
            // Focus the main button once the screen is laid out.
            .onGloballyPositioned { mainButtonFocusRequester.requestFocus() }
            .onKeyEvent {
                // The key type is not checked, so both the down and up events of an arrow press
                // are consumed. Without the isAbleToBuyOvertime guard, Left would target a
                // requester that has no button behind it.
                if (it.key == Key.DirectionLeft && isAbleToBuyOvertime) {
                    secondaryButtonFocusRequester.requestFocus()
                    return@onKeyEvent true
                }
                // Right always returns focus to the main button, which stays on the right in both
                // layouts.
                if (it.key == Key.DirectionRight) {
                    mainButtonFocusRequester.requestFocus()
                    return@onKeyEvent true
                }
                // Unhandled keys, such as the select key, are not consumed and keep their default
                // handling.
                return@onKeyEvent false
            },
        color = BackgroundColor
    ) {
        // Both Rows are children of the Surface and are layered over each other: this one holds
        // the centered tariff details, and the next holds the buttons.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The bottom padding raises the details block so it sits above the button row.
            Column(
                modifier = Modifier.padding(bottom = 110.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // The icon has a null content description, so accessibility services treat it as
                // decorative.
                Image(
                    painter = painterResource(R.drawable.ic_current_plan),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(160.dp)
                        .padding(bottom = 24.dp),
                )
                ThemeText(
                    text = stringResource(R.string.tariff_tv_current_title, tariffName),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
                // An empty subtitle is skipped entirely, so its 12dp top gap is not added either.
                if (tariffTitleString.isNotEmpty()) {
                    ThemeTextStyled(
                        text = buildAnnotatedString { append(tariffTitleString) },
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 12.dp),
                    )
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            // Buying overtime adds this button, which takes over the change-tariff action from the
            // main button.
            if (isAbleToBuyOvertime) {
                SecondaryButton(
                    text = stringResource(R.string.tariff_action_change_tariff),
                    modifier = Modifier
                        .width(282.dp)
                        .focusable()
                        .focusRequester(secondaryButtonFocusRequester)
                        .padding(bottom = 45.dp)
                        .onKeyEvent {
                            if (it.key == Key.Back) {
                                // Back is consumed on both down and up, but the callback runs only
                                // on KeyUp, so one press calls onBackPressed exactly once.
                                if (it.type == KeyEventType.KeyUp) onBackPressed()
                                return@onKeyEvent true
                            }
                            return@onKeyEvent false
                        },
                    onClick = { onChangeTariffPressed() }
                )
            }
            // The label and the click action choose from the same flag. For example, when
            // isAbleToBuyOvertime is false, the label reads change tariff and a click calls
            // onChangeTariffPressed.
            PrimaryButton(
                text = if (isAbleToBuyOvertime) {
                    stringResource(R.string.tariff_action_overlimit_add)
                } else {
                    stringResource(R.string.tariff_action_change_tariff)
                },
                modifier = Modifier
                    .padding(bottom = 45.dp)
                    .padding(start = 19.dp)
                    .width(282.dp)
                    .focusable()
                    .focusRequester(mainButtonFocusRequester)
                    .onKeyEvent {
                        // This repeats the secondary button's Back handling, so Back works
                        // whichever button has focus.
                        if (it.key == Key.Back) {
                            if (it.type == KeyEventType.KeyUp) onBackPressed()
                            return@onKeyEvent true
                        }
                        return@onKeyEvent false
                    },
                onClick = {
                    if (isAbleToBuyOvertime) onBuyTimePressed() else onChangeTariffPressed()
                }
            )
        }
    }
}
