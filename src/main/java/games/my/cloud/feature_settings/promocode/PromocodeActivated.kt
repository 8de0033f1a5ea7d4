package games.my.cloud.feature_settings.promocode

import androidx.annotation.DrawableRes

/**
 * What the screen shows once a code is activated: a picture, a [title] (links in it are tappable)
 * and a [description] of what was credited.
 */
data class PromocodeActivated(
    @DrawableRes val imageRes: Int,
    val title: CharSequence,
    val description: CharSequence,
)
