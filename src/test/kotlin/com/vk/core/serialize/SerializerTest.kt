/*
 * Writes a FullscreenPasswordData to a Parcel, rewinds the parcel and reads it back through
 * CREATOR, then compares all four fields, null hint included.
 */
package com.vk.core.serialize

import android.os.Parcel
import com.vk.auth.fullscreenpassword.FullscreenPasswordData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SerializerTest {

    @Test
    fun aStreamParcelableComesBackFromItsParcel() {
        val parcel = Parcel.obtain()
        FullscreenPasswordData("+79001234567", null, true, false).writeToParcel(parcel, 0)
        // Reading starts at the current position, which sits after the written data until it is
        // reset to 0.
        parcel.setDataPosition(0)

        val data = FullscreenPasswordData.CREATOR.createFromParcel(parcel)

        assertEquals(listOf("+79001234567", null, true, false), listOf(data.login, data.hint, data.phoneLogin, data.phoneVerifiable))
    }
}
