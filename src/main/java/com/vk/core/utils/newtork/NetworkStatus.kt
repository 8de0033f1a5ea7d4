package com.vk.core.utils.newtork

/** The device's network as the SDK sees it. */
sealed class NetworkStatus {
    object Available : NetworkStatus()
    object Lost : NetworkStatus()
}
