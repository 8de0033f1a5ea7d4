/*
 * Holds one row of the other-actions list: a description, an icon and the bound OtherAction, over
 * a rounded ripple background. A click sends the current action to the listener cast to
 * ActionMenuPresenter, so the listener must be one.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.setClickListener
import com.vk.core.util.Screen
import games.my.cloud.R
import ripple.createRippleBackground

internal class OtherActionViewHolder(
    val listener: ActionMenuListener,
    onboarding: OtherActionOnboarding,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(
        R.layout.vk_action_menu_other_action_item,
        parent,
        false
    )
) {
    val description: TextView =
        itemView.findViewById(R.id.description)
    val icon: ImageView = itemView.findViewById(R.id.icon)

    /**
     * This is read at click time, so rebinding changes what a click sends. While it is null,
     * clicks are ignored.
     */
    var action: OtherAction? = null

    init {
        itemView.setClickListener {
            action?.let { (listener as ActionMenuPresenter).onOtherActionClick(it) }
        }
        itemView.background = createRippleBackground(itemView.context, Screen.density() * 8)
        (listener as ActionMenuPresenter).menuState
    }
}
