/*
 * Draws one tariff as a purchase card in two forms: a phone card with a fixed width, and a TV card
 * whose size and color animate when it gains focus. Both read the same TariffItem. The title,
 * features and launcher icons fill the upper column, and a buy button at the bottom passes item.id
 * to onBuyClick. A top row shows a price badge and a discount badge. The discount percentage comes
 * from substrings of item.id, and the discount badge is drawn only when item.discount is non-empty
 * and a gradient pair is supplied. Callers may pass one FocusRequester that targets a card's
 * button, and the phone card can report its height into a state the caller provides.
 */
package games.my.cloud.feature_tariff.picker

import android.view.View

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.android.material.tabs.TabLayout

import display.DisplayConfig

import games.my.cloud.R
import games.my.cloud.base.ui.theme.ColorfulButton
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.SubtitleText
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.base.ui.theme.TitleText
import games.my.cloud.base.ui.theme.TopRoundedShape
import games.my.cloud.base.ui.theme.angledGradientBackground as gradientBackground
import games.my.cloud.base.ui.theme.parseHexColor as parseColor
import games.my.cloud.feature_tariff.adapters.TariffItem

/**
 * The width is in dp and defaults to 260. It is applied with requiredWidth, so a narrower parent
 * cannot shrink the card. The caller's modifier is chained after the built-in padding, width,
 * background and height tracking.
 */
@Composable
fun TariffCard(
    item: TariffItem,
    modifier: Modifier = Modifier,
    onBuyClick: (String) -> Unit,
    discountGradient: Pair<String, String>? = null,
    middleTariffFocusRequester: FocusRequester? = null,
    heightMutableState: MutableState<Int>? = null,
    width: Int = 260,
) {
    val defaultModifier = Modifier
        .padding(horizontal = 4.dp)
        .wrapContentHeight()
        .requiredWidth(width.dp)
        .background(ThemeColors.primary, RoundedCornerShape(16.dp))
        // Keeps the largest measured card height in heightMutableState
        .onGloballyPositioned { coords ->
            val height = coords.size.height
            // A null state is read as 0, and the safe-call assignment then does nothing. The value
            // only grows: if cards measure 410 px and then 380 px, the state keeps 410.
            if ((heightMutableState?.value ?: 0) < height) {
                heightMutableState?.value = height
            }
        }
        .then(modifier)

    // The Box stacks three children: the content column, a button column aligned to the bottom,
    // and the badge row drawn last at the top edge.
    Box(modifier = defaultModifier) {
        Column(modifier = Modifier.padding(horizontal = 20.dp)) {
            Column {
                Spacer(modifier = Modifier.padding(top = 28.dp))

                TitleText(item.title)

                Spacer(modifier = Modifier.padding(top = 8.dp))

                // A null subtitle draws nothing, but the 8dp and 16dp spacers around it still
                // apply.
                item.subtitle?.let { subtitle ->
                    SubtitleText(
                        text = subtitle,
                        fontSize = 12.sp,
                        color = ThemeColors.divider
                    )
                }

                Spacer(modifier = Modifier.padding(top = 16.dp))

                Divider(color = ThemeColors.textSecondary)

                Spacer(modifier = Modifier.padding(top = 20.dp))

                // Each feature is drawn by TariffFeatureItem inside a lazy list nested in the
                // wrap-height card.
                LazyColumn {
                    items(item.features) { feature ->
                        TariffFeatureItem(feature = feature)
                    }
                }
            }

            Column {
                LazyRow(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    items(item.launcherItems) { launchItem ->
                        TariffLauncherItem(item = launchItem)
                    }
                }
            }

            // This 76dp gap keeps room below the launcher row for the bottom-aligned button
            // column, which overlaps the content in the same Box.
            Spacer(modifier = Modifier.height(76.dp))
        }

        // Bottom Section
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 20.dp)
        ) {
            // A null or empty discount picks the plain button. Any other value picks the gradient
            // button, which gets colors = null when no gradient pair was passed.
            if (!item.discount.isNullOrEmpty()) {
                // Without a caller requester, a fresh FocusRequester is made that nothing else
                // holds, so only a supplied one lets outside code move focus to this button.
                ColorfulButton(
                    text = item.buttonText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(middleTariffFocusRequester ?: FocusRequester()),
                    enabled = item.buttonEnabled,
                    onClick = { onBuyClick(item.id) },
                    colors = discountGradient?.let { Pair(it.first, it.second) }
                )
                // The gradient button is spaced from the bottom by a 16dp spacer, and the plain
                // button by 20dp of its own padding.
                Spacer(modifier = Modifier.height(16.dp))
            } else {
                PrimaryButton(
                    text = item.buttonText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp)
                        .focusRequester(middleTariffFocusRequester ?: FocusRequester()),
                    enabled = item.buttonEnabled,
                    onClick = { onBuyClick(item.id) }
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // "unlimit" is tested first, so an id containing both substrings gives 55. For
            // example, an id containing "standard" gives 50, and an id with neither gives 0. A 0
            // hides the badge even when item.discount has text.
            val discountPercent = when {
                item.id.contains("unlimit") -> 55
                item.id.contains("standard") -> 50
                else -> 0
            }
            val hasDiscount = discountPercent != 0 && !item.discount.isNullOrEmpty()
            val hasPrice = !item.price.isNullOrBlank()
            // Lift the price badge when it is shown without the discount badge or vice versa
            val discountOnTop = hasPrice != (hasDiscount && discountGradient != null)

            // With a price and a drawn badge, discountOnTop is false and both sit at y 0. With a
            // price but no badge, it is true and the price moves up 15dp. Only the price text
            // reads this flag.
            if (hasPrice) {
                Text(
                    text = item.price ?: "",
                    modifier = Modifier
                        .offset(y = if (discountOnTop) (-15).dp else 0.dp)
                        .background(ThemeColors.accent, RoundedCornerShape(6.dp))
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    color = ThemeColors.white,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.15.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 12.sp
                )
            }

            // This is also gated on discountGradient, and so is discountOnTop. With a price, a
            // discount and a null gradient, no badge is drawn and the price is lifted.
            if (hasDiscount && discountGradient != null) {
                // The badge is 56dp wide, clipped to TopRoundedShape, and filled with a gradient
                // built from the two hex strings in discountGradient.
                Spacer(modifier = Modifier.width(8.dp))
                val discountModifier = Modifier
                    .clip(TopRoundedShape())
                    .gradientBackground(
                        listOf(
                            parseColor(discountGradient.first),
                            parseColor(discountGradient.second)
                        )
                    )
                    .width(56.dp)
                // The weighted spacer takes all leftover width in the full-width row. This pushes
                // the badge to the row's end and the price to its start, so Arrangement.Center
                // only takes effect when there is no badge.
                Spacer(modifier = Modifier.weight(1f))
                BoxWithConstraints(
                    modifier = discountModifier,
                    contentAlignment = Alignment.TopCenter
                ) {
                    // The label is built directly as a minus sign, the number and a percent sign,
                    // for example "-55%".
                    Text(
                        text = "-$discountPercent%",
                        modifier = Modifier.padding(top = 11.dp),
                        color = ThemeColors.white,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

/**
 * The TV card takes no width or modifier; its size comes entirely from the focus animations below.
 */
@Composable
fun TariffCardTV(
    item: TariffItem,
    onBuyClick: (String) -> Unit,
    parentView: View? = null,
    discountGradient: Pair<String, String>? = null,
    middleTariffFocusRequester: FocusRequester? = null
) {
    // rememberSaveable keeps the selected flag across recreation. Focus changes on the card are
    // the only thing that set it.
    var isSelected by rememberSaveable { mutableStateOf(false) }

    // Gaining focus animates the height from 320dp to 340dp and the width from 272dp to 292dp,
    // each over 300 ms, and losing focus reverses both.
    val cardHeight by animateDpAsState(
        targetValue = if (isSelected) 340.dp else 320.dp,
        animationSpec = tween(durationMillis = 300)
    )
    val cardWidth by animateDpAsState(
        targetValue = if (isSelected) 292.dp else 272.dp,
        animationSpec = tween(durationMillis = 300)
    )

    // The color change uses animateColorAsState's default animation spec, not the 300 ms tween.
    val backgroundColor by animateColorAsState(
        targetValue = if (isSelected) ThemeColors.textSecondary else ThemeColors.primary
    )

    // Setting min and max to the same animated value pins the card to an exact size on every
    // animation frame, whatever the parent allows.
    val tvModifier = Modifier
        .heightIn(min = cardHeight, max = cardHeight)
        .widthIn(min = cardWidth, max = cardWidth)
        .padding(horizontal = 4.dp)
        .background(backgroundColor, RoundedCornerShape(4.dp))
        .onFocusChanged { focusState -> isSelected = focusState.hasFocus }
        // Moves focus from the card back to the third tab
        .onKeyEvent {
            // The check ignores the event type, so both press and release of Left are consumed.
            // Returning false lets every other key continue to normal focus handling.
            if (it.key == Key.DirectionLeft && parentView != null) {
                // getTabAt is zero-based. The tab view is looked up in the passed parent view on
                // each key event.
                parentView.findViewById<TabLayout>(R.id.tabs).getTabAt(2)?.view?.requestFocus()
                true
            } else false
        }

    Box(modifier = tvModifier) {
        Column(modifier = Modifier.padding(horizontal = 20.dp)) {
            Column {
                Spacer(modifier = Modifier.padding(top = 24.dp))

                TitleText(item.title)

                Spacer(modifier = Modifier.padding(top = 8.dp))
                // In landscape the divider and its 20dp spacer are dropped, leaving more of the
                // fixed height for features.
                val isLandscape = DisplayConfig.isLandscape
                if (!isLandscape) {
                    Divider(color = ThemeColors.textSecondary)

                    Spacer(modifier = Modifier.padding(top = 20.dp))
                }

                LazyColumn {
                    items(item.features) { feature ->
                        TariffFeatureItem(feature = feature)
                    }
                }
            }

            Column {
                LazyRow(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    items(item.launcherItems) { launchItem ->
                        TariffLauncherItem(item = launchItem)
                    }
                }
            }

            // Because the card height is pinned, this weighted spacer takes the remaining height
            // and pushes the button column to the bottom.
            Spacer(modifier = Modifier.weight(1f))

            Column {
                // This is the same button choice as the phone card, with 12dp spacing instead of
                // 16dp and 20dp.
                if (!item.discount.isNullOrEmpty()) {
                    ColorfulButton(
                        text = item.buttonText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(middleTariffFocusRequester ?: FocusRequester()),
                        enabled = item.buttonEnabled,
                        onClick = { onBuyClick(item.id) },
                        colors = discountGradient?.let { Pair(it.first, it.second) }
                    )

                    Spacer(modifier = Modifier.height(12.dp))
                } else {
                    PrimaryButton(
                        text = item.buttonText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 12.dp)
                            .focusRequester(middleTariffFocusRequester ?: FocusRequester()),
                        enabled = item.buttonEnabled,
                        onClick = { onBuyClick(item.id) }
                    )
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Same id-to-percentage mapping as the phone card: "unlimit" gives 55, "standard"
            // gives 50, anything else gives 0.
            val discountPercent = when {
                item.id.contains("unlimit") -> 55
                item.id.contains("standard") -> 50
                else -> 0
            }
            val hasDiscountTv = discountPercent != 0 && !item.discount.isNullOrEmpty()
            val hasPriceTv = !item.price.isNullOrBlank()
            // Lift the badge when only one of price and discount is shown
            val shouldElevateSingleElement = hasPriceTv != (hasDiscountTv && discountGradient != null)
            val isLandscape = DisplayConfig.isLandscape

            // The lift here is 10dp, and landscape halves the vertical padding from 6dp to 3dp to
            // keep the badge short.
            if (hasPriceTv) {
                Text(
                    text = item.price ?: "",
                    modifier = Modifier
                        .offset(y = if (shouldElevateSingleElement) (-10).dp else 0.dp)
                        .background(ThemeColors.accent, RoundedCornerShape(4.dp))
                        .padding(horizontal = 8.dp, vertical = if (!isLandscape) 6.dp else 3.dp),
                    color = ThemeColors.white,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.15.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 12.sp
                )
            }

            // There is no weighted spacer, so Arrangement.Center keeps the price and the badge
            // side by side in the middle of the row.
            if (hasDiscountTv && discountGradient != null) {
                Spacer(modifier = Modifier.width(8.dp))
                BoxWithConstraints(contentAlignment = Alignment.TopCenter) {
                    // In portrait only bare "-N%" text is drawn, with no gradient and no lift. In
                    // landscape the label becomes a gradient pill that uses the same lift flag.
                    // For example, with no price and a badge, the flag is true and the pill moves
                    // up 10dp.
                    if (!DisplayConfig.isLandscape) {
                        Text(
                            text = "-$discountPercent%",
                            modifier = Modifier.padding(top = 11.dp),
                            color = ThemeColors.white,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    } else {
                        // The percentage is passed as a format argument to the discount_prefix
                        // string resource, so the label text depends on that resource.
                        Text(
                            text = stringResource(R.string.discount_prefix, discountPercent),
                            modifier = Modifier
                                .offset(y = if (shouldElevateSingleElement) (-10).dp else 0.dp)
                                .background(
                                    Brush.verticalGradient(
                                        listOf(
                                            parseColor(discountGradient.first),
                                            parseColor(discountGradient.second)
                                        )
                                    ),
                                    RoundedCornerShape(4.dp)
                                )
                                .padding(horizontal = 8.dp, vertical = 3.dp),
                            color = ThemeColors.white,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.15.sp,
                            textAlign = TextAlign.Start,
                            lineHeight = 12.sp
                        )
                    }
                }
            }
        }
    }
}
