// Stand-in for the IronSource ads SDK's logger (com.ironsource.mediationsdk.logger), which no
// registry here serves: its API tag writes to the Android log.
package com.ironsource.mediationsdk.logger

import android.util.Log

enum class IronLog {
    API;

    fun error(message: String) {
        Log.e("IronSource $name", message)
    }
}
