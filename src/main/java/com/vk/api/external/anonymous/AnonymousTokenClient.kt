package com.vk.api.external.anonymous

import android.content.Context
import com.vk.api.sdk.VKKeyValueStorage

/** Where an anonymous token is asked for ([context]) and kept ([storage]). */
class AnonymousTokenClient(val context: Context, val storage: VKKeyValueStorage)
