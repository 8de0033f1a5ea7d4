/*
 * Consent screen data that is written to a Serializer stream and rebuilt from one.
 */
package com.vk.auth.ui.consent

import com.vk.auth.main.TermsLink
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthAppScope

data class ConsentScreenInfo(
    val clientId: Int?,
    val clientName: String,
    val clientIconUrl: String,
    val scopeList: List<VkAuthAppScope>?,
    val listOfPolicyLinks: List<TermsLink>,
) : Serializer.StreamParcelableAdapter() {

    /**
     * Fields are written in constructor order, and CREATOR reads them back in that same order, so
     * reordering or adding a field must change both sides together.
     */
    override fun serializeTo(s: Serializer) {
        s.writeNullableInt(clientId)
        s.writeString(clientName)
        s.writeString(clientIconUrl)
        s.writeParcelableList(scopeList)
        s.writeStreamParcelableList(listOfPolicyLinks)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ConsentScreenInfo> = object : Serializer.Creator<ConsentScreenInfo> {
            override fun createFromSerializer(s: Serializer): ConsentScreenInfo {
                // clientName and clientIconUrl are read with !!, so a null string in the stream
                // throws NullPointerException here rather than later.
                return ConsentScreenInfo(
                    s.readNullableInt(),
                    s.readString()!!,
                    s.readString()!!,
                    s.readParcelableList(VkAuthAppScope::class.java.classLoader),
                    s.readStreamParcelableList(TermsLink::class.java.classLoader)
                )
            }

            override fun newArray(count: Int): Array<ConsentScreenInfo?> = arrayOfNulls(count)
        }
    }
}
