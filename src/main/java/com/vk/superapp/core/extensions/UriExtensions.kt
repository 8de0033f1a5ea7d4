package com.vk.superapp.core.extensions

import android.net.Uri
import com.vk.superapp.api.core.SuperappApiCore

/** Adds what every SDK page is told: the VK app it is opened from. */
fun Uri.Builder.appendCommonQueryParameters(): Uri.Builder =
    appendQueryParameter("client_id", SuperappApiCore.getClientId().toString())
