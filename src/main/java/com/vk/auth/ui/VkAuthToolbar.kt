package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import games.my.cloud.R

/** The auth screens' toolbar: its back (close) icon is shown on demand. */
class VkAuthToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {

    fun setNavigationIconVisible(isVisible: Boolean) {
        if (isVisible) setNavigationIcon(R.drawable.vk_icon_cancel_24) else navigationIcon = null
    }
}
