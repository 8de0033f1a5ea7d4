package com.vk.auth.oauth.ui

import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.base.BaseAuthView
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.states.VkAuthState

/** Signs in again through Gosuslugi once the user chose whether to unlink the other account. */
class EsiaAlreadyBoundPresenter : BaseAuthPresenter<BaseAuthView>() {

    fun startAuth(authState: VkAuthState) = authorize(authState, VkAuthMetaInfo.EMPTY)
}
