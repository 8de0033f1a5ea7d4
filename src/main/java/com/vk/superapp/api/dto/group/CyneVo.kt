package com.vk.superapp.api.dto.group

import com.vk.superapp.api.dto.app.WebImage
import org.json.JSONObject

/** A community as `groups.getById` gives it; [isClosed] above 0 for a closed or private one. */
class CyneVo(@JvmField val id: Long, val name: String, val isClosed: Int, val photo: WebImage) {
    companion object {
        fun parse(json: JSONObject) = CyneVo(json.getLong("id"), json.getString("name"), json.optInt("is_closed"), WebImage.parse(json))
    }
}

/** A community and whether the user is in it ([isMember] 1). */
class CyneVoShortInfo(val isMember: Int, val photo: WebImage, @JvmField val group: CyneVo)
