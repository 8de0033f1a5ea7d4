package com.vk.auth.ui.fastlogin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * The VK Connect info header. Nothing in this app shows it: only what the country picker's shared
 * click listener reads is here, the view of VK ID's services, whose link opens while it is shown.
 */
class VkConnectInfoHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val servicesView = View(context).also(::addView)
}
