package com.vk.superapp.browser.internal.bridges

/** The events the browser sends a mini app without a call of its own. */
enum class JsApiEvent(val eventName: String) {
    ARTICLE_CLOSED("VKWebAppArticleClosed"),
    PERMISSION_GRANTED("VKWebAppPermissionGranted"),
    ACCELEROMETER_CHANGED("VKWebAppAccelerometerChanged"),
    GYROSCOPE_CHANGED("VKWebAppGyroscopeChanged"),
    DEVICE_MOTION_CHANGED("VKWebAppDeviceMotionChanged"),
}
