/*
 * Inflates a search result row and places an image controller's view, sized square, into the
 * avatar container. Whoever binds the row sets item, which the click listener reads at tap time.
 */
package com.vk.search.restore

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.user.WebUserShortInfo
import games.my.cloud.R
import images.ImageController

/** A found user's row: round avatar, name and subtitle; a tap hands the user to [onItemClick]. */
class UserViewHolder(parent: ViewGroup, onItemClick: (WebUserShortInfo) -> Unit) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vk_search_user_item, parent, false)) {

    /**
     * Null until bound; a tap while it is null does nothing.
     */
    var item: WebUserShortInfo? = null
    val nameView: TextView = itemView.findViewById(R.id.tv_name)
    val subtitleView: TextView = itemView.findViewById(R.id.tv_subtitle)
    val avatarSize = Screen.dp(48)
    val avatarController: VKImageController<ImageView> = ImageController(parent.context)
    /**
     * The radius is half the avatar side, so the four equal corners make a circle. For example, a
     * 96 px side gives a radius of 48f.
     */
    val avatarOptions = (avatarSize / 2f).let { r -> VKImageController.Options(VKImageController.BorderRadius(r, r, r, r)) }

    init {
        // Added with avatarSize as both width and height, matching the radius above.
        itemView.findViewById<ViewGroup>(R.id.fl_avatar).addView(avatarController.view, avatarSize, avatarSize)
        itemView.setOnClickListener { item?.let(onItemClick) }
    }
}
