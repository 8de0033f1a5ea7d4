/*
 * Maps each outcome of a login confirmation to what its result screen shows: a drawable, a theme
 * attribute to tint it with (resolve it against the theme; it is not a colour), a title, an
 * optional subtitle and the button text. The getters return the constructor's values unchanged.
 */
package com.vk.auth.loginconfirmation

import games.my.cloud.R

/** How a login confirmation ended, with its icon, the icon's colour (a theme attribute) and texts. */
enum class VkLoginConfirmationStatusType(
    private val iconRes: Int,
    private val iconColorAttr: Int,
    private val titleRes: Int,
    private val subtitleRes: Int?,
    private val buttonRes: Int,
) {
    ALLOWED(R.drawable.vk_icon_check_circle_outline_56, R.attr.vk_dynamic_green, R.string.vk_login_confirmation_allowed, R.string.vk_login_confirmation_allowed_subtitle, R.string.vk_login_confirmation_close),
    DENIED(R.drawable.vk_icon_cancel_circle_outline_56, R.attr.vk_dynamic_red, R.string.vk_login_confirmation_denied, R.string.vk_login_confirmation_denied_subtitle, R.string.vk_login_confirmation_close),
    /**
     * Only this outcome has no subtitle, so getSubtitle returns null for it and callers must
     * handle that.
     */
    UNKNOWN_CONFIRMATION(R.drawable.vk_icon_info_outline_56, R.attr.vk_icon_secondary, R.string.vk_login_confirmation_unknown, null, R.string.vk_login_confirmation_close);

    fun getIcon() = iconRes

    fun getIconColorTint() = iconColorAttr

    fun getTitle() = titleRes

    fun getSubtitle() = subtitleRes

    fun getButton() = buttonRes
}
