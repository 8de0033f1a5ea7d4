package com.vk.auth.utils

import android.content.Context
import android.telephony.PhoneNumberUtils
import java.util.Locale

/** Phone numbers as the auth screens show them. */
object VkPhoneFormatUtils {

    enum class PhoneFormatterMode { DEFAULT, RUSSIAN_SPECIFIC }

    /** [phone] formatted for the device's country; a Russian number as +7 999 000-11-22 in [PhoneFormatterMode.RUSSIAN_SPECIFIC]. */
    fun formatPhone(context: Context, phone: String, formatterMode: PhoneFormatterMode = PhoneFormatterMode.DEFAULT): String {
        val digits = phone.filter(Char::isDigit)
        if (formatterMode == PhoneFormatterMode.RUSSIAN_SPECIFIC && digits.length == 11 && digits[0] in "78") {
            return "+7 ${digits.substring(1, 4)} ${digits.substring(4, 7)}-${digits.substring(7, 9)}-${digits.substring(9)}"
        }
        val country = context.resources.configuration.locales[0].country.ifEmpty { Locale.getDefault().country }
        return PhoneNumberUtils.formatNumber(phone, country) ?: phone
    }
}
