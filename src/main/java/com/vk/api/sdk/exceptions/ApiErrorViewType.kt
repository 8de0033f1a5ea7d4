package com.vk.api.sdk.exceptions

/** How a failed call was shown: not at all, in a dialog, full screen, or at the input it concerns. */
enum class ApiErrorViewType { SKIP, ALERT, FULLSCREEN, INPUT }
