package com.vk.auth.main

import com.vk.core.serialize.Serializer

/** A document the user agrees to (terms, privacy policy): its [title] opens [url]. */
class TermsLink(val title: String, val url: String) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(title)
        s.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<TermsLink> = object : Serializer.Creator<TermsLink> {
            override fun createFromSerializer(s: Serializer) = TermsLink(s.readString()!!, s.readString()!!)

            override fun newArray(count: Int): Array<TermsLink?> = arrayOfNulls(count)
        }
    }
}
