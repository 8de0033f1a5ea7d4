package users

import com.vk.core.serialize.Serializer

/** A VK user as the account screens show them: name, photo and masked phone. */
class UserProfile(val fullName: String?, val photo: String?, val phone: String?) : Serializer.StreamParcelable {

    override fun serializeTo(s: Serializer) {
        s.writeString(fullName)
        s.writeString(photo)
        s.writeString(phone)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<UserProfile> = object : Serializer.Creator<UserProfile> {
            override fun createFromSerializer(s: Serializer) = UserProfile(s.readString(), s.readString(), s.readString())

            override fun newArray(size: Int): Array<UserProfile?> = arrayOfNulls(size)
        }
    }
}
