package com.vk.superapp.api.dto.auth

import com.vk.core.serialize.Serializer
import org.json.JSONObject

/** One right an app asks of the account ([name], e.g. `friends`), as the consent screen tells it: [title] and [description]. */
class VkAuthAppScope(val name: String, val title: String, val description: String) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(name)
        s.writeString(title)
        s.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkAuthAppScope> = object : Serializer.Creator<VkAuthAppScope> {
            override fun createFromSerializer(s: Serializer) = VkAuthAppScope(s.readString()!!, s.readString()!!, s.readString()!!)

            override fun newArray(count: Int): Array<VkAuthAppScope?> = arrayOfNulls(count)
        }

        fun parse(json: JSONObject) = VkAuthAppScope(json.getString("name"), json.getString("title"), json.optString("description"))
    }
}
