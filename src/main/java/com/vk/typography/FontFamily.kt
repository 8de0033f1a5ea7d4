package com.vk.typography

import android.graphics.Typeface

/** The typefaces of the SDK's texts. */
enum class FontFamily(val typeface: Typeface) {
    REGULAR(Typeface.create("sans-serif", Typeface.NORMAL)),
    MEDIUM(Typeface.create("sans-serif-medium", Typeface.NORMAL)),
}
