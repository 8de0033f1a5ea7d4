/*
 * Holds a passport view, its avatar controller, and the title and subtitle text views. The text
 * views are looked up once, when the holder is created.
 */
package com.vk.auth.passport

import android.view.View
import android.widget.TextView
import com.vk.core.ui.image.VKImageController
import games.my.cloud.R

class PassportViewHolder(
        val view: VkBasePassportView,
        avatarController: VKImageController<out View>
) {
    /**
     * This unchecked cast lets callers use the controller as one for any View.
     */
    val avatarController = avatarController as VKImageController<View>
    val titleTextView = view.findViewById<TextView>(R.id.vk_passport_title)
    val noticeTextView = view.findViewById<TextView>(R.id.vk_passport_subtitle)
}
