package com.vk.auth.oauth

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

object OAuthUtils {
    /**
     * The app's key as VK knows it: the SHA-1 of its signing certificate in hex, or the package
     * name when the app is not signed.
     */
    @JvmStatic
    fun getApplicationKey(context: Context): String {
        @Suppress("DEPRECATION")
        val signature = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            .signatures?.firstOrNull() ?: return context.packageName
        return MessageDigest.getInstance("SHA-1").digest(signature.toByteArray()).joinToString("") { "%02X".format(it) }
    }
}
