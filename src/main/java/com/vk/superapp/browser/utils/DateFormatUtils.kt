package com.vk.superapp.browser.utils

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatUtils {
    /** A file name from a time, e.g. 20240131_235959. */
    val fileNameFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
}
