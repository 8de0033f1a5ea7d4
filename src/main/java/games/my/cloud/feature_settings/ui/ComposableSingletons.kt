package games.my.cloud.feature_settings.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import games.my.cloud.R
import games.my.cloud.base.ui.theme.StyledText
import games.my.cloud.base.ui.theme.ThemeColors

/**
 * Cached composable lambdas of the offerwall banner. (The compose compiler's cached lambdas, under
 * a name of their own: the compiler makes its own ComposableSingletons class of
 * OfferwallBannerView.kt.)
 */
object OfferwallBannerViewSingletons {
    /**
     * Cached content of the offerwall banner, laid out inside a BoxWithConstraints.
     */
    @JvmField
    val offerwallBannerLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
        // maxWidth is read once here and passed by value into the row content, where it drives
        // the text, size and weight choices.
        val width = maxWidth
        val modifier = Modifier
        Surface(
            modifier.fillMaxWidth().background(ThemeColors.offerwallBannerBackground, RoundedCornerShape(12.dp)),
            color = Color.Transparent
        ) { OfferwallBannerRow(width) }
        Image(painterResource(R.drawable.img_hourglass), null, modifier.width(130.dp).height(110.dp))
    }

    /** The offerwall banner alone, as a preview shows it. */
    @JvmField
    val offerwallBannerPreview: @Composable () -> Unit = { OfferwallBannerView() }

    @Composable
    private fun OfferwallBannerRow(width: Dp) {
        val modifier = Modifier
        Row(modifier, verticalAlignment = Alignment.CenterVertically) {
            // The width of 130 matches the hourglass image added after the surface, so the row
            // keeps a slot of that width for it. The height here is 96, against the image's 110.
            Column { Spacer(modifier.width(130.dp).height(96.dp)) }
            val spacing = 16.dp
            Spacer(modifier.width(spacing))
            Column(modifier.padding(end = spacing), verticalArrangement = Arrangement.Center) {
                Box(contentAlignment = Alignment.CenterStart) {
                    val landscapeWidth = 600.dp
                    // Below 600 the portrait string is used. At 600 or above the landscape string
                    // is chosen, so the size, weight and cap tests below, which use a strict >,
                    // can disagree with it at exactly 600.
                    val text = stringResource(
                        if (width < landscapeWidth) R.string.settings_offerwall_banner_text
                        else R.string.settings_offerwall_banner_text_land
                    )
                    // Worked values: width 250 gives 10 and 300 gives 10, since the test is a
                    // strict >. 450 and 600 give 14, and 700 gives 22.
                    StyledText(
                        text,
                        modifier.widthIn(max = if (width > landscapeWidth) 800.dp else 166.dp),
                        fontSize = (if (width > landscapeWidth) 22 else if (width > 300.dp) 14 else 10).sp,
                        lineHeight = 20.sp,
                        fontWeight = FontWeight(if (width > landscapeWidth) 500 else 400),
                        maxLines = 5
                    )
                }
            }
        }
    }
}

/**
 * Cached composable lambdas of the regular offerwall banner.
 */
object RegularOfferwallBannerViewSingletons {
    /**
     * Cached content of the regular offerwall banner, laid out inside a BoxWithConstraints.
     */
    @JvmField
    val regularBannerLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
        // This banner branches on maxWidth directly.
        val maxWidth = maxWidth
        val modifier = Modifier
        val landscapeWidth = 600.dp
        Box(contentAlignment = Alignment.TopStart) {
            Image(painterResource(R.drawable.ic_banner_background), null, modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
            Column {
                Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Image(painterResource(R.drawable.img_banner_gift), null)
                    Image(painterResource(R.drawable.img_banner_gamepad), null)
                }
            }
        }
        // The text row sits beside the box rather than inside it, raised by 10.
        Row(modifier.fillMaxWidth().offset(y = (-10).dp), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center) {
            Column(verticalArrangement = Arrangement.Center) {
                // The landscape image is chosen only above 600.
                Image(painterResource(if (maxWidth > landscapeWidth) R.drawable.ic_banner_text_land else R.drawable.ic_banner_text), null)
                Spacer(modifier.height(10.dp))
                StyledText(
                    stringResource(R.string.settings_offerwall_banner_regular_text),
                    modifier.widthIn(max = if (maxWidth > landscapeWidth) 470.dp else 240.dp),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 3
                )
            }
        }
    }

    /**
     * Cached column holding the regular offerwall banner.
     */
    @JvmField
    val regularBannerColumnLambda: @Composable () -> Unit = {
        Column { RegularOfferwallBannerView(Modifier.height(170.dp)) }
    }

    /** The regular banner on the screen's background, as a preview shows it. */
    @JvmField
    val regularBannerPreview: @Composable () -> Unit = {
        Surface(Modifier.fillMaxSize(), color = ThemeColors.screenBackground, content = regularBannerColumnLambda)
    }
}
