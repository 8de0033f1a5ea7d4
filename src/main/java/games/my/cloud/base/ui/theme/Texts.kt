package games.my.cloud.base.ui.theme

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Screen and dialog titles: medium weight, 20sp on a 28sp line, white unless a colour is given.
 */
@Composable
fun TitleText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = ThemeColors.white,
    fontSize: TextUnit = 20.sp,
    lineHeight: TextUnit = 28.sp,
    textAlign: TextAlign? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Medium,
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        lineHeight = lineHeight
    )
}

/**
 * TitleText for a title whose spans carry their own styles.
 */
@Composable
fun TextTitle(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = ThemeColors.white,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        textAlign = textAlign,
        lineHeight = 28.sp
    )
}

/**
 * Line under a title: 16sp on a 24sp line, light grey.
 */
@Composable
fun SubtitleText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 16.sp,
    color: Color = ThemeColors.lightGray
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        lineHeight = 24.sp
    )
}

/**
 * Running text: 14sp on a 20sp line, silver.
 */
@Composable
fun BodyText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE
) {
    Text(
        text = text,
        modifier = modifier,
        color = ThemeColors.silver,
        fontSize = 14.sp,
        textAlign = textAlign,
        lineHeight = 20.sp,
        maxLines = maxLines
    )
}

/**
 * BodyText cut after maxLines, for callers that pass the line count third.
 */
@Composable
fun BodyText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int
) {
    BodyText(text, modifier, textAlign = null, maxLines = maxLines)
}

/**
 * BodyText for text whose spans set their own colours.
 */
@Composable
fun AnnotatedBodyText(
    text: AnnotatedString,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = ThemeColors.silver,
        fontSize = 14.sp,
        lineHeight = 20.sp
    )
}

/**
 * A code the user types elsewhere: large bold monospace digits, spaced apart.
 */
@Composable
fun CodeText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = ThemeColors.white,
        fontSize = 40.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Monospace,
        letterSpacing = 0.2.em,
        lineHeight = 48.sp
    )
}

/**
 * Small print beside a control: 12sp on a 16sp line, grey.
 */
@Composable
fun CaptionText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = ThemeColors.gray,
        fontSize = 12.sp,
        lineHeight = 16.sp
    )
}

/**
 * Note under a form or a list: 12sp on a 16sp line, grey.
 */
@Composable
fun HintText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = ThemeColors.gray,
        fontSize = 12.sp,
        textAlign = textAlign,
        lineHeight = 16.sp
    )
}

/**
 * Link in the info colour; the caller makes it clickable.
 */
@Composable
fun LinkText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = ThemeColors.info,
        fontSize = 14.sp,
        lineHeight = 20.sp
    )
}

/**
 * LinkText whose spans may colour parts of it differently.
 */
@Composable
fun LinkText(
    text: AnnotatedString,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = ThemeColors.info,
        fontSize = 14.sp,
        lineHeight = 20.sp
    )
}

/**
 * Centred action label in the info colour; the caller makes it clickable.
 */
@Composable
fun ClickableText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = ThemeColors.info,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 20.sp
    )
}

/**
 * Centred offer line in orange.
 */
@Composable
fun PromotionText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = ThemeColors.orange,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 20.sp
    )
}

/**
 * Plain regular-weight text in the given size and colour.
 */
@Composable
fun RegularText(
    text: String,
    fontSize: TextUnit = 14.sp,
    color: Color = ThemeColors.white
) {
    Text(
        text = text,
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Normal
    )
}

/**
 * Text styled wholly by the caller; white unless a colour is given.
 */
@Composable
fun StyledText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    lineHeight: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = ThemeColors.white,
    textAlign: TextAlign? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        lineHeight = lineHeight,
        maxLines = maxLines
    )
}

/**
 * White text in the given size, line height and font style.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    lineHeight: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    color: Color = ThemeColors.white
) {
    androidx.compose.material.Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        lineHeight = lineHeight
    )
}

/**
 * White 14sp text with the weight, spacing and line count the caller gives.
 */
@Composable
fun ThemeText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    letterSpacing: TextUnit = TextUnit.Unspecified
) {
    Text(
        text = text,
        modifier = modifier,
        color = ThemeColors.white,
        fontSize = fontSize,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        maxLines = maxLines
    )
}

/**
 * ThemeText for text whose spans carry their own styles.
 */
@Composable
fun ThemeTextStyled(
    text: AnnotatedString,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = ThemeColors.white,
        fontSize = 14.sp
    )
}

/**
 * Medium-weight card text; white unless a colour is given.
 */
@Composable
fun ThemedText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = ThemeColors.white
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Medium,
        lineHeight = lineHeight,
        maxLines = maxLines
    )
}

/**
 * Explanation under a heading: silver 14sp text, slightly spaced out.
 */
@Composable
fun TextDescriptionSpaced(
    text: String,
    modifier: Modifier = Modifier,
    letterSpacing: TextUnit = 0.25.sp
) {
    Text(
        text = text,
        modifier = modifier,
        color = ThemeColors.silver,
        fontSize = 14.sp,
        letterSpacing = letterSpacing,
        lineHeight = 20.sp
    )
}

/**
 * Dialog heading: medium weight, 20sp on a 28sp line, white.
 */
@Composable
fun TextDialogTitle(
    text: String,
    modifier: Modifier = Modifier,
    letterSpacing: TextUnit = 0.15.sp
) {
    Text(
        text = text,
        modifier = modifier,
        color = ThemeColors.white,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = letterSpacing,
        lineHeight = 28.sp
    )
}

/**
 * A ping value in the colour of its load level.
 */
@Composable
fun TextQualityPing(
    text: String,
    modifier: Modifier = Modifier,
    color: Color
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 20.sp
    )
}

/**
 * Heading of a section on a TV screen: medium weight, 24sp on a 32sp line.
 */
@Composable
fun TextTVSectionTitle(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = ThemeColors.white
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 24.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 32.sp
    )
}
