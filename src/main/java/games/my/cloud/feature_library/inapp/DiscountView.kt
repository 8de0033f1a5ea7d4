/*
 * Three Compose screens present a promotional offer: an image loaded through Coil from a nullable
 * link, a header, a subheader and a gradient action button. DiscountView serves touch screens and
 * switches image and button sizing at a 600 dp width breakpoint. DiscountViewTV adds a skip button
 * and moves focus to the action button once it appears. DiscountViewTVCompact places text and
 * image side by side and routes D-pad keys between a hosting TabLayout and the action button
 * through a FocusRequester owned by the caller. Every screen fills its parent with the theme
 * background gradient and passes clicks straight to the caller's lambdas.
 */
package games.my.cloud.feature_library.inapp

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.google.android.material.tabs.TabLayout

import games.my.cloud.R
import games.my.cloud.base.ui.theme.ColorfulButton
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.ThemeColors

@Composable
fun DiscountView(
    onActionClick: () -> Unit,
    imageLink: String?,
    header: String,
    subheader: String,
    actionText: String,
    gradientColors: Pair<String, String>?
) {
    // The weighted spacers in the column share the free height in the ratio 1:1:0.1; with 210 dp
    // spare, 100 dp goes above the image, 100 dp above the button row and 10 dp below it, so the
    // button sits near the bottom edge.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.backgroundGradient),
        contentAlignment = Alignment.Center,
    ) {
        // Both values are the constraints the parent hands to BoxWithConstraints, so the
        // breakpoints below follow the space this view receives rather than the physical screen.
        val width = maxWidth
        val height = maxHeight
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.weight(1f))
                Box(contentAlignment = Alignment.Center) {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current).data(imageLink).build(),
                        contentDescription = "",
                        modifier = if (width < 600.dp) {
                            Modifier.fillMaxWidth()
                        } else {
                            Modifier.height(height / 2)
                        }
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = header,
                    color = ThemeColors.textColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = subheader,
                    modifier = Modifier.widthIn(max = 530.dp),
                    color = ThemeColors.helperButtonText,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.weight(1f))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom
                ) {
                    ColorfulButton(
                        text = actionText,
                        modifier = if (width < 600.dp) {
                            Modifier.fillMaxWidth()
                        } else {
                            Modifier.width(320.dp)
                        },
                        onClick = { onActionClick() },
                        colors = gradientColors
                    )
                }
                Spacer(modifier = Modifier.weight(0.1f))
            }
        }
    }
}

@Composable
fun DiscountViewTV(
    onActionClick: () -> Unit,
    onNextClick: () -> Unit,
    imageLink: String?,
    header: String,
    subheader: String,
    actionText: String,
    gradientColors: Pair<String, String>?
) {
    // The requester is attached to the action button further down; LaunchedEffect(Unit) runs once,
    // after the first composition, so the modifier carrying the requester is already in place when
    // focus is requested.
    val mainFocusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        mainFocusRequester.requestFocus()
    }
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.backgroundGradient),
        contentAlignment = Alignment.Center,
    ) {
        val width = maxWidth
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.weight(1f))
                Box(contentAlignment = Alignment.Center) {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current).data(imageLink).build(),
                        contentDescription = "",
                        modifier = Modifier.height(228.dp).width(245.dp),
                        contentScale = ContentScale.Inside
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = header,
                    color = ThemeColors.textColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = subheader,
                    modifier = Modifier.widthIn(max = 530.dp),
                    color = ThemeColors.helperButtonText,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                // Weights 1, 1.5 and 2 split the spare height, so with 450 dp free one unit is 100
                // dp: 100 dp above the image, 150 dp above the buttons and 200 dp below them.
                Spacer(modifier = Modifier.weight(1.5f))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // One shared modifier keeps both buttons at 320 dp; only the action button
                    // gets the focus requester chained on, so the skip button on its left never
                    // receives initial focus.
                    val buttonModifier = Modifier.width(320.dp)
                    PrimaryButton(
                        text = stringResource(R.string.discount_tv_action_skip),
                        modifier = buttonModifier,
                        onClick = { onNextClick() }
                    )
                    Spacer(modifier = Modifier.size(19.dp))
                    ColorfulButton(
                        text = actionText,
                        modifier = buttonModifier.focusRequester(mainFocusRequester),
                        onClick = { onActionClick() },
                        colors = gradientColors
                    )
                }
                Spacer(modifier = Modifier.weight(2f))
            }
        }
    }
}

@Composable
fun DiscountViewTVCompact(
    tabView: TabLayout? = null,
    mainFocusRequester: FocusRequester,
    onActionClick: () -> Unit,
    onBackPressed: () -> Unit,
    imageLink: String?,
    header: String,
    subheader: String,
    actionText: String,
    gradientColors: Pair<String, String>?
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.backgroundGradient)
            .onKeyEvent { event ->
                // Up moves focus to the first tab; any other unhandled key returns focus to the action button
                when (event.key) {
                    Key.DirectionUp -> {
                        // The safe-call chain does nothing when there is no TabLayout, no first
                        // tab or no tab view yet, yet the event is still consumed.
                        tabView?.getTabAt(0)?.view?.requestFocus()
                        true
                    }
                    else -> {
                        // Left, Right, Down and any other key the button passes on land here and
                        // put focus back on the action button, so only Up can move focus off the
                        // screen.
                        mainFocusRequester.requestFocus()
                        true
                    }
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        maxWidth
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(0.7f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = header,
                    color = ThemeColors.textColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = subheader,
                    modifier = Modifier.widthIn(max = 530.dp),
                    color = ThemeColors.helperButtonText,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.size(20.dp))
                Row {
                    ColorfulButton(
                        text = actionText,
                        modifier = Modifier
                            .width(320.dp)
                            .focusable()
                            .focusRequester(mainFocusRequester)
                            .onKeyEvent {
                                // Back is consumed here and handed to onBackPressed, so it never
                                // bubbles up to the outer handler, which would only refocus this
                                // same button.
                                if (it.key == Key.Back) {
                                    if (it.type == KeyEventType.KeyUp) onBackPressed()
                                    true
                                } else false
                            },
                        onClick = { onActionClick() },
                        colors = gradientColors
                    )
                }
            }
            Column(
                modifier = Modifier.weight(0.5f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(contentAlignment = Alignment.Center) {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current).data(imageLink).build(),
                        contentDescription = "",
                        modifier = Modifier.height(280.dp).width(301.dp)
                    )
                }
            }
        }
    }
}
