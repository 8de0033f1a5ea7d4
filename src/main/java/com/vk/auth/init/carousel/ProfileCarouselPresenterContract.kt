package com.vk.auth.init.carousel

import android.os.Bundle
import com.vk.auth.base.BaseAuthPresenter2
import com.vk.superapp.api.dto.auth.UserItem

/** What a "continue as" screen asks of its presenter. */
interface ProfileCarouselPresenterContract<V> : BaseAuthPresenter2<V> {
    /** The user at [position] of [items] was tapped. */
    fun onUserClick(position: Int, items: List<UserItem>)

    fun onContinueClick()

    /** Keeps the chosen user in [outState]. */
    fun onSaveState(outState: Bundle)

    /** The accounts are asked for again after a failure. */
    fun onRetryClick()

    /** The saved users changed at [position] of [items]: they are loaded again. */
    fun onUsersChanged(position: Int, items: List<UserItem>)
}
