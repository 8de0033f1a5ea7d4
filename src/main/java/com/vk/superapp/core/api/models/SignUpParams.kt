package com.vk.superapp.core.api.models

import com.vk.core.serialize.Serializer

data class SignUpParams(@JvmField val passwordMinLength: Int) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeInt(passwordMinLength)
    }

    companion object {
        @JvmField
        val CREATOR = object: Serializer.Creator<SignUpParams> {

            // Reads back the one int serializeTo writes; any added field must keep both
            // orders matching.
            override fun createFromSerializer(s: Serializer) = SignUpParams(s.readInt())

            override fun newArray(i: Int) = arrayOfNulls<SignUpParams>(i)
        }
    }
}
