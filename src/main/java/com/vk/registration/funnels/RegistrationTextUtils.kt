package com.vk.registration.funnels

import android.widget.TextView

/** How a field's text goes to the funnel. */
object RegistrationTextUtils {
    /** A secret field tells only how long its text is (one `*` a character). */
    fun getFieldText(field: TextView): String = "*".repeat(field.text.length)
}
