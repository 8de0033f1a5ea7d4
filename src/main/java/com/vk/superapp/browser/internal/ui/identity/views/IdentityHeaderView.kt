/*
 * A vertical header built entirely in code, stacked as a centered 72dp avatar, then a medium 20sp
 * muted title, then a regular 14sp subtitle. The children are added in that order, and that order
 * fixes the top-to-bottom layout. After construction, setMessage is the only public way to change
 * content, and it replaces only the subtitle text.
 */
package com.vk.superapp.browser.internal.ui.identity.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.core.SuperappUtils
import com.vk.core.util.Screen
import com.vk.typography.FontFamily
import fonts.TypographyUtils
import games.my.cloud.R
import images.ImageController
import themes.ThemeUtils

internal class IdentityHeaderView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val avatarView: ImageController
    private val titleView: TextView
    private val subtitleView: TextView

    init {
        // The image bridge check runs first, before the ImageController for the avatar is created.
        SuperappUtils.checkImageBridge()
        avatarView = ImageController(context)
        val avatar = avatarView.view
        titleView = TextView(context)
        subtitleView = TextView(context)

        val padding = Screen.dp(18)
        setPadding(padding, Screen.dp(28), padding, padding)
        orientation = VERTICAL

        addView(avatar, LayoutParams(avatarSize, avatarSize).apply {
            gravity = Gravity.CENTER
        })

        titleView.apply {
            ThemeUtils.setTextColorAttr(this, R.attr.vk_text_muted)
            gravity = Gravity.CENTER_HORIZONTAL
            TypographyUtils.setFont(this, FontFamily.MEDIUM, 20f, 4)
            setPadding(0, Screen.dp(16), 0, 0)
            // Inside apply the receiver is the TextView, which has no addView, so this call goes
            // to the enclosing LinearLayout and appends the title to the header.
            addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }

        subtitleView.apply {
            gravity = Gravity.CENTER_HORIZONTAL
            TypographyUtils.setFont(this, FontFamily.REGULAR, 14f, 4)
            ThemeUtils.setTextColorAttr(this, R.attr.vk_text_subhead)
            setPadding(0, Screen.dp(8), 0, 0)
            addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    // The resource is resolved through the view's context at call time, and each call overwrites
    // the previous subtitle text.
    fun setMessage(@StringRes messageRes: Int) {
        subtitleView.text = context.getString(messageRes)
    }

    companion object {
        /**
         * This is converted to pixels once per class load and shared by every instance.
         */
        private val avatarSize = Screen.dp(72)
    }
}
