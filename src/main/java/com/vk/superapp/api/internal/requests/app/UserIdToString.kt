/*
 * Converts a UserId to the decimal string of its numeric value.
 */
package com.vk.superapp.api.internal.requests.app

import com.vk.dto.common.id.UserId

internal object UserIdToString : (UserId) -> String {

    override fun invoke(userId: UserId): String {
        return userId.value.toString()
    }
}
