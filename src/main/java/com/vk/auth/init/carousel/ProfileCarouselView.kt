package com.vk.auth.init.carousel

import com.vk.auth.base.AuthView
import com.vk.superapp.api.dto.auth.UserItem

/** A "continue as" screen as its presenter sees it: the saved accounts and the chosen one. */
interface ProfileCarouselView : AuthView {
    /** Shows [users]; [selected] is the chosen one. */
    fun showUsers(selected: Int, users: List<UserItem>)

    /** The user at [position] of [items] is the chosen one now. */
    fun selectUser(position: Int, items: List<UserItem>)

    /** The accounts' info did not come ([error]); the user may ask again. */
    fun showLoadError(error: Throwable)
}
