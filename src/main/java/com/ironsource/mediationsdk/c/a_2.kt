package com.ironsource.mediationsdk.c

import com.ironsource.mediationsdk.logger.IronLog

object a_2 {

    // Returns true when obj is set; otherwise logs the message and returns false.
    @JvmStatic
    fun a(obj: Any?, errorMessage: String): Boolean {
        // Inverted so callers can use the result directly as a guard: true means obj is usable.
        val isNull = obj == null
        if (isNull) {
            IronLog.API.error(errorMessage)
        }

        return !isNull
    }
}
