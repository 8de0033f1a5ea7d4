/*
 * Defines two stateless singleton values that can be written through a Parcel or Serializer and
 * read back as the same object. The base class makes all the serialization members final, so no
 * subclass can add written state or change how it is written.
 */
package com.vk.auth

import android.os.Parcel
import com.vk.core.serialize.Serializer

sealed class VkExtendTokenData : Serializer.StreamParcelable {

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    final override fun describeContents(): Int {
        return 0
    }

    // The singleton subclasses carry no state; CREATOR returns the instance itself.
    final override fun serializeTo(s: Serializer) {
    }

    /**
     * Final, like the other overrides, so both singletons keep the base writing behaviour.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    object EnterByLoginPassword : VkExtendTokenData() {

        @JvmField
        val CREATOR: Serializer.Creator<EnterByLoginPassword> = object : Serializer.Creator<EnterByLoginPassword> {

            override fun createFromSerializer(s: Serializer): EnterByLoginPassword {
                return EnterByLoginPassword
            }

            // Returns an array of the requested size with every slot null, as the creator contract
            // expects.
            override fun newArray(size: Int): Array<EnterByLoginPassword?> {
                return arrayOfNulls(size)
            }

        }
    }

    object SignUp : VkExtendTokenData() {
        @JvmField
        val CREATOR: Serializer.Creator<SignUp> = object : Serializer.Creator<SignUp> {

            override fun createFromSerializer(s: Serializer): SignUp {
                return SignUp
            }

            override fun newArray(size: Int): Array<SignUp?> {
                return arrayOfNulls(size)
            }

        }
    }
}
