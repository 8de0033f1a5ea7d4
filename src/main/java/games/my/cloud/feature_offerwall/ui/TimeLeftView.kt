/*
 * Renders an offerwall countdown row from a remaining time in seconds. The time is split into
 * days, hours within the day and minutes within the hour, then turned into localized plural
 * strings. The label shows at most the two largest units. The same value picks an urgency level
 * that chooses the icon and its tint. notAvailable switches both the wording and the icon to an
 * "available in" style. A zero time renders nothing.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import games.my.cloud.R
import games.my.cloud.base.ui.theme.RegularText
import games.my.cloud.base.ui.theme.ThemeColors

@Composable
fun TimeLeftView(
    timeLeftSeconds: Long,
    notAvailable: Boolean = false,
    blackAndWhite: Boolean = false
) {
    val totalSeconds = timeLeftSeconds.toDouble()

    // These are fractional doubles that the text branches below truncate with toInt. For example,
    // 90061 s gives days ≈ 1.04, minutesOfDay ≈ 61.02, hours ≈ 1.02 and minutes ≈ 1.02, read as 1
    // day, 1 hour and 1 minute.
    val days: Double = totalSeconds / 60 / 60 / 24

    val minutesOfDay = totalSeconds % 86400 / 60
    val hours = minutesOfDay / 60

    val minutes = minutesOfDay % 60

    // Whole remaining time in seconds, not only the rest of the current minute
    val seconds = timeLeftSeconds.toInt()

    // Returns before any composable is emitted, so a countdown at zero leaves no row in the
    // layout.
    if (seconds == 0) return

    val daysText: String = if (days >= 1.0) {
        LocalContext.current.resources.getQuantityString(
            R.plurals.plurals_days,
            days.toInt(),
            days.toInt()
        )
    } else {
        ""
    }
    val hoursText: String = if (hours >= 1.0) {
        LocalContext.current.resources.getQuantityString(
            R.plurals.plurals_hours,
            hours.toInt(),
            hours.toInt()
        )
    } else {
        ""
    }
    val minutesText: String = if (minutes >= 1) {
        LocalContext.current.resources.getQuantityString(
            R.plurals.plurals_minutes,
            minutes.toInt(),
            minutes.toInt()
        )
    } else {
        ""
    }
    val secondsText: String = if (seconds >= 0) {
        LocalContext.current.resources.getQuantityString(
            R.plurals.plurals_seconds,
            seconds,
            seconds
        )
    } else {
        ""
    }

    // Picks only the largest units: days plus hours when both are at least one, and days alone
    // when the hour part is under one (86430 s shows just the day). Otherwise it uses hours,
    // minutes or the full second count. Minutes never appear next to days or hours.
    val time: String = when {
        daysText.isNotBlank() && hoursText.isNotBlank() -> "$daysText $hoursText"
        daysText.isNotBlank() -> daysText
        daysText.isBlank() && hoursText.isNotBlank() -> hoursText
        daysText.isBlank() && minutesText.isNotBlank() -> minutesText
        else -> secondsText
    }

    // The plural form of the wrapping string follows the largest unit in use. In the minutes
    // branch the total is under an hour, so seconds / 60 equals the shown minute count.
    val text = when {
        days >= 1.0 -> when {
            notAvailable -> stringResource(
                R.string.offerwall_available_in_format,
                time
            )
            else -> LocalContext.current.resources.getQuantityString(
                R.plurals.plurals_time_left_format,
                days.toInt(),
                time
            )
        }
        hours >= 1.0 -> when {
            notAvailable -> stringResource(
                R.string.offerwall_available_in_format,
                time
            )
            else -> LocalContext.current.resources.getQuantityString(
                R.plurals.plurals_time_left_format,
                hours.toInt(),
                time
            )
        }
        minutes >= 1 -> when {
            notAvailable -> stringResource(
                R.string.offerwall_available_in_format,
                time
            )
            else -> LocalContext.current.resources.getQuantityString(
                R.plurals.plurals_time_left_seconds_minutes_format,
                seconds / 60,
                time
            )
        }
        else -> when {
            notAvailable -> stringResource(
                R.string.offerwall_available_in_format,
                time
            )
            else -> LocalContext.current.resources.getQuantityString(
                R.plurals.plurals_time_left_seconds_minutes_format,
                seconds,
                time
            )
        }
    }

    // Urgency thresholds are in days: 200000 s is about 2.31 days and becomes YELLOW, and anything
    // under 86400 s is RED. notAvailable takes precedence over the color levels.
    val timeLeft = when {
        notAvailable -> TimeLeft.AVAILABLE_IN
        days < 1.0 -> TimeLeft.RED
        days < 3.0 -> TimeLeft.YELLOW
        days >= 3.0 -> TimeLeft.GREEN
        else -> TimeLeft.AVAILABLE_IN
    }

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Zero saturation strips all color; this filter replaces the usual tints when
        // blackAndWhite is set.
        val grayScaleFilter = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
        when (timeLeft) {
            // This icon keeps its success tint even when blackAndWhite is set.
            TimeLeft.AVAILABLE_IN -> Image(
                painter = painterResource(R.drawable.ic_retry),
                contentDescription = null,
                colorFilter = ColorFilter.tint(ThemeColors.success)
            )
            // Without blackAndWhite the clock keeps the drawable's own colors instead of a theme
            // tint.
            TimeLeft.RED -> Image(
                painter = painterResource(R.drawable.ic_time),
                contentDescription = null,
                colorFilter = if (blackAndWhite) grayScaleFilter else null
            )
            TimeLeft.YELLOW -> Image(
                painter = painterResource(R.drawable.ic_time),
                contentDescription = null,
                colorFilter = if (!blackAndWhite) ColorFilter.tint(ThemeColors.warning) else grayScaleFilter
            )
            TimeLeft.GREEN -> Image(
                painter = painterResource(R.drawable.ic_time),
                contentDescription = null,
                colorFilter = if (!blackAndWhite) ColorFilter.tint(ThemeColors.positive) else grayScaleFilter
            )
        }

        Spacer(Modifier.size(8.dp))
        // Text
        RegularText(
            text = text,
            fontSize = 12.sp,
            color = when (timeLeft) {
                // The label color ignores blackAndWhite; only the icon is desaturated.
                TimeLeft.AVAILABLE_IN -> ThemeColors.success
                else -> ThemeColors.white
            }
        )

        Spacer(Modifier.size(8.dp))
    }
}
