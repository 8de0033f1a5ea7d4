/*
 * Builds the app's pill-shaped buttons on top of Material Button, each with a 100 dp corner radius
 * and a label drawn through TextButton. The focus-aware variants create one
 * MutableInteractionSource per button and pass it to focusable, so focus events are recorded
 * there. They read it back with collectIsFocusedAsState to animate the height and, in some
 * variants, the background color. PrimaryButton and SecondaryButton check BuildConfig.IS_TV and
 * hand off to UnifiedTVButton on TV builds. Ripple settings come from CloudRippleTheme, provided
 * through LocalRippleConfiguration around the Button in every variant except ColorfulButton.
 */
@file:JvmName("ButtonsKt")
@file:OptIn(ExperimentalMaterialApi::class)

package games.my.cloud.base.ui.theme

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import games.my.cloud.base.BuildConfig

/**
 * Draws a gradient pill whose height is capped rather than floored: heightIn(max = size) limits it
 * to 40 dp unfocused and 50 dp focused, while the other buttons here use a minimum. The Material
 * background is transparent, so the gradient behind it shows through.
 */
@Composable
fun ColorfulButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
    colors: Pair<String, String>?
) {
    // The same source is given to the focusable and to both clickable modifiers below, so focus
    // gained through any of them drives isFocused and the size animation.
    val boxInteractionSource = remember { MutableInteractionSource() }
    val isFocused by boxInteractionSource.collectIsFocusedAsState()
    // The button grows while it has focus
    val size by animateDpAsState(if (isFocused) 50.dp else 40.dp, tween(300))
    // Order matters here: clip comes before the gradient is added below, so the gradient is drawn
    // inside the rounded outline. Disabled buttons are faded to 60% opacity.
    val baseModifier = modifier
        .heightIn(max = size)
        .clip(RoundedCornerShape(100.dp))
        .alpha(if (!enabled) 0.6f else 1.0f)
    // Both parts of a Pair<String, String> are non-null, so the default gradient is used only when
    // colors itself is null. Otherwise each string goes through parseHexColor to give the two
    // gradient stops.
    val startColor = colors?.first
    val endColor = colors?.second
    val gradientModifier = if (startColor != null && endColor != null) {
        baseModifier.angledGradientBackground(
            listOf(parseHexColor(startColor), parseHexColor(endColor))
        )
    } else {
        baseModifier.angledGradientBackground(ThemeColors.defaultGradient)
    }
    Button(
        onClick = onClick,
        modifier = gradientModifier
            .clickable(interactionSource = boxInteractionSource, indication = null) {
                if (enabled) {
                    onClick()
                }
            }
            .focusable(interactionSource = boxInteractionSource)
            .focusTarget(),
        enabled = enabled,
        elevation = null,
        shape = RoundedCornerShape(100.dp),
        colors = ButtonDefaults.buttonColors(
            Color.Transparent,
            ThemeColors.backgroundLight,
            Color.Transparent,
            Color.White
        )
    ) {
        // The label gets the same guarded clickable with the shared source, so taps on the text
        // count as interactions of the same button.
        TextButton(
            text,
            Modifier.clickable(interactionSource = boxInteractionSource, indication = null) {
                if (enabled) {
                    onClick()
                }
            },
            14.sp
        )
    }
}

/**
 * Onboarding variant with a fixed onboardingButton fill; only its minimum height reacts to focus,
 * going from 40 dp to 50 dp over a 300 ms tween.
 */
@Composable
fun OnboardingTVButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val boxInteractionSource = remember { MutableInteractionSource() }
    val isFocused by boxInteractionSource.collectIsFocusedAsState()
    val size by animateDpAsState(if (isFocused) 50.dp else 40.dp, tween(300))
    // Ripples inside this Button use the configuration built from CloudRippleTheme with 0.5f and
    // the info color.
    CompositionLocalProvider(LocalRippleConfiguration provides CloudRippleTheme(0.5f, ThemeColors.info).configuration()) {
        Button(
            onClick = onClick,
            modifier = modifier
                .heightIn(min = size)
                .focusable(interactionSource = boxInteractionSource)
                .focusTarget(),
            enabled = enabled,
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                ThemeColors.onboardingButton,
                ThemeColors.backgroundLight,
                ThemeColors.disabledBackground,
                ThemeColors.disabledContent
            )
        ) {
            TextButton(text)
        }
    }
}

/**
 * On non-TV builds, an optional drawable icon of 16 dp precedes the label, separated by 8 dp. The
 * icon is tinted with iconDisabled when the button is disabled and drawn in its own colors
 * otherwise.
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Int? = null,
    onClick: () -> Unit
) {
    // The branch is picked per build, so the remember calls below always run in the same order; on
    // TV, icon is ignored.
    if (BuildConfig.IS_TV) {
        UnifiedTVButton(text, modifier, enabled, onClick)
    } else {
        val boxInteractionSource = remember { MutableInteractionSource() }
        val isFocused by boxInteractionSource.collectIsFocusedAsState()
        // The background fades from accent to info when the button takes focus, using the default
        // animation spec, while the height uses the 300 ms tween on the next line.
        val color by animateColorAsState(if (isFocused) ThemeColors.info else ThemeColors.accent)
        val size by animateDpAsState(if (isFocused) 50.dp else 40.dp, tween(300))
        CompositionLocalProvider(LocalRippleConfiguration provides CloudRippleTheme(0.5f, ThemeColors.info).configuration()) {
            Button(
                onClick = onClick,
                modifier = modifier
                    .heightIn(min = size)
                    .focusable(interactionSource = boxInteractionSource)
                    .focusTarget(),
                enabled = enabled,
                shape = RoundedCornerShape(100.dp),
                colors = ButtonDefaults.buttonColors(
                    color,
                    ThemeColors.backgroundLight,
                    ThemeColors.disabledBackground,
                    ThemeColors.disabledContent
                )
            ) {
                if (icon != null) {
                    Image(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        colorFilter = if (!enabled) ColorFilter.tint(ThemeColors.iconDisabled) else null
                    )
                    Spacer(Modifier.width(8.dp))
                }
                TextButton(text)
            }
        }
    }
}

/**
 * Secondary style whose background fades from surface to textSecondary on focus. Its disabled
 * colors are surface and secondaryContent, so a disabled button looks like an unfocused enabled
 * one.
 */
@Composable
fun SecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Same split as PrimaryButton: TV builds get UnifiedTVButton, so its focus colors replace the
    // ones below.
    if (BuildConfig.IS_TV) {
        UnifiedTVButton(text, modifier, enabled, onClick)
    } else {
        val boxInteractionSource = remember { MutableInteractionSource() }
        val isFocused by boxInteractionSource.collectIsFocusedAsState()
        val color by animateColorAsState(if (isFocused) ThemeColors.textSecondary else ThemeColors.surface)
        val size by animateDpAsState(if (isFocused) 50.dp else 40.dp, tween(300))
        CompositionLocalProvider(LocalRippleConfiguration provides CloudRippleTheme(0.5f, ThemeColors.textSecondary).configuration()) {
            Button(
                onClick = onClick,
                modifier = modifier
                    .heightIn(min = size)
                    .focusable(interactionSource = boxInteractionSource)
                    .focusTarget(),
                enabled = enabled,
                shape = RoundedCornerShape(100.dp),
                colors = ButtonDefaults.buttonColors(
                    color,
                    ThemeColors.secondaryContent,
                    ThemeColors.surface,
                    ThemeColors.secondaryContent
                )
            ) {
                TextButton(text)
            }
        }
    }
}

/**
 * Shared label style for the buttons here: medium weight, centered, 20 sp line height and 0.1 sp
 * letter spacing, with 14 sp text unless the caller passes another size.
 */
@Composable
fun TextButton(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp
) {
    Text(
        text = text,
        modifier = modifier,
        fontSize = fontSize,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.1.sp,
        textAlign = TextAlign.Center,
        lineHeight = 20.sp
    )
}

/**
 * Has no focus handling: the height is at least 40 dp, the background is transparent in both
 * states and elevation is removed. Only the label and a 0.12f accent ripple show.
 */
@Composable
fun TransparentButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    CompositionLocalProvider(LocalRippleConfiguration provides CloudRippleTheme(0.12f, ThemeColors.accent).configuration()) {
        Button(
            onClick = onClick,
            modifier = modifier.heightIn(min = 40.dp),
            enabled = enabled,
            elevation = null,
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                Color.Transparent,
                ThemeColors.transparentContent,
                Color.Transparent,
                ThemeColors.disabledContent
            )
        ) {
            TextButton(text)
        }
    }
}

/**
 * Used directly and as the TV form of PrimaryButton and SecondaryButton. Focus raises the minimum
 * height from 40 dp to 50 dp and fades the background from surface to accent.
 */
@Composable
fun UnifiedTVButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val boxInteractionSource = remember { MutableInteractionSource() }
    val isFocused by boxInteractionSource.collectIsFocusedAsState()
    val size by animateDpAsState(if (isFocused) 50.dp else 40.dp, tween(300))
    // Unlike PrimaryButton, the focused color here is accent rather than info, so on TV a focused
    // primary button and a focused secondary button look the same.
    val color by animateColorAsState(if (isFocused) ThemeColors.accent else ThemeColors.surface)
    CompositionLocalProvider(LocalRippleConfiguration provides CloudRippleTheme(0.5f, ThemeColors.info).configuration()) {
        Button(
            onClick = onClick,
            modifier = modifier
                .heightIn(min = size)
                .focusable(interactionSource = boxInteractionSource)
                .focusTarget(),
            enabled = enabled,
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                color,
                ThemeColors.backgroundLight,
                ThemeColors.disabledBackground,
                ThemeColors.disabledContent
            )
        ) {
            TextButton(text)
        }
    }
}
