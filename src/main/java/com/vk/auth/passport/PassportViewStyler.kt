/*
 * Builds a loading shimmer and applies a Customization's fonts, sizes, colors, margins and end
 * icon to a passport view. The styler also keeps a PassportViewHolder built from the same view and
 * image controller. The shimmer's base color comes from the theme's vk_content_tint_background
 * attribute. Nullable fonts and the action background are applied only when set. Sizes, colors,
 * margins and the end icon are always written.
 */
package com.vk.auth.passport

import android.content.Context
import android.view.View
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.image.VKImageController
import com.vk.superapp.ui.shimmer.Shimmer
import games.my.cloud.R

class PassportViewStyler(
    private val view: VkBasePassportView,
    controller: VKImageController<out View>,
) {

    /**
     * Created once per styler from the view and controller passed to the constructor.
     */
    val binder = PassportViewHolder(view, controller)

    /**
     * Takes the factory's shimmer builder and overrides its base color with
     * vk_content_tint_background, resolved against the given context.
     */
    fun createShimmer(context: Context): Shimmer.ColorBuilder =
        PassportShimmerFactory
            .createShimmer(context)
            .apply { setBaseColor(resolveColor(R.attr.vk_content_tint_background, context)) }

    fun applyCustomization(passportCustomization: VkBasePassportView.Customization) {
        with(view) {
            // A null font skips its setter, so the view keeps the typeface it already has.
            passportCustomization.titleFont?.let { font -> setTitleFontFamily(font) }
            passportCustomization.subtitleFont?.let { font -> setSubtitleFontFamily(font) }
            passportCustomization.actionFont?.let { font -> setActionFontFamily(font) }

            setTitleFontSize(passportCustomization.titleSize)
            setSubtitleFontSize(passportCustomization.subtitleSize)
            setActionFontSize(passportCustomization.actionSize)

            setTitleTextColor(passportCustomization.titleColor)
            setSubtitleTextColor(passportCustomization.subtitleColor)
            setActionTextColor(passportCustomization.actionColor)

            setAvatarSize(passportCustomization.avatarSize)
            setAvatarMarginEnd(passportCustomization.avatarMarginEnd)
            setSubtitleMarginTop(passportCustomization.subtitleMarginTop)
            setActionMarginTop(passportCustomization.actionMarginTop)
            setContainerMarginSide(passportCustomization.containerMarginSide)
            setContainerMarginTopBottom(passportCustomization.containerMarginTopBottom)
            setActionBgPadding(passportCustomization.actionBgPadding)

            // A null background leaves the current action background in place.
            passportCustomization.actionBackground?.let { actionBg -> setActionBackground(actionBg) }
            setSubtitleLoadingMarginTop(passportCustomization.subtitleLoadingMarginTop)
            setActionLoadingMarginTop(passportCustomization.actionLoadingMarginTop)

            setEndIcon(passportCustomization.endIcon)
            // A color of 0 counts as unset and falls back to the theme's vk_icon_tertiary, so a
            // fully transparent end icon can't be requested this way.
            val endIconColor = passportCustomization.endIconColor
            if (endIconColor != 0) {
                setEndIconColor(endIconColor)
            } else {
                setEndIconColor(resolveColor(R.attr.vk_icon_tertiary, context))
            }
        }
    }

}
