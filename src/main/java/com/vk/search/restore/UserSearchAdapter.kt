/*
 * Binds found users to list rows and passes a clicked user to onItemClick.
 */
package com.vk.search.restore

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.gone
import com.vk.core.extensions.visible
import com.vk.lists.SimpleListAdapter
import com.vk.superapp.api.dto.user.WebUserShortInfo

class UserSearchAdapter(
    val onItemClick: (WebUserShortInfo) -> Unit
) : SimpleListAdapter() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts assume every holder comes from onCreateViewHolder and every item is a
        // WebUserShortInfo.
        val userHolder = holder as UserViewHolder
        val user = getItemAt(position) as WebUserShortInfo
        userHolder.item = user
        userHolder.nameView.text = user.fullName
        // Recycled holders can keep the state of an earlier row, so the subtitle is hidden or
        // shown explicitly in each case.
        if (user.description.isNullOrEmpty()) {
            userHolder.subtitleView.gone()
        } else {
            userHolder.subtitleView.apply {
                text = user.description
                visible()
            }
        }

        // The avatar uses the photo variant chosen for the holder's avatarSize. When
        // getImageByWidth gives no image, the URL passed is null.
        userHolder.avatarController.load(
            user.photo.getImageByWidth(userHolder.avatarSize)?.url,
            userHolder.avatarOptions
        )
    }

    /**
     * Every row uses the same holder type, and each holder gets the click callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = UserViewHolder(parent, onItemClick)
}
