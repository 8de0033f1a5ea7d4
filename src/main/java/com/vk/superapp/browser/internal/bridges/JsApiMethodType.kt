/*
 * Lists the vk-bridge methods the browser handles, each paired with the exact name a mini app's
 * page uses. The bridge's entry points and the browser's answers go by these values.
 */
package com.vk.superapp.browser.internal.bridges

/** The vk-bridge methods the browser answers, by the name a mini app calls. */
enum class JsApiMethodType(val methodName: String) {
    /**
     * Each name must match the page's string exactly, because answers are sent as methodName plus
     * "Result" or "Failed", e.g. VKWebAppJoinGroupResult.
     */
    JOIN_GROUP("VKWebAppJoinGroup"),
    LEAVE_GROUP("VKWebAppLeaveGroup"),
    GET_PHONE_NUMBER("VKWebAppGetPhoneNumber"),
    STORAGE_GET("VKWebAppStorageGet"),
    SHOW_COMMUNITY_WIDGET_PREVIEW_BOX("VKWebAppShowCommunityWidgetPreviewBox"),
    KEEP_SCREEN_ON("VKWebAppKeepScreenOn"),
    ALLOW_NOTIFICATIONS("VKWebAppAllowNotifications"),
    FLASH_GET_INFO("VKWebAppFlashGetInfo"),
    FLASH_SET_LEVEL("VKWebAppFlashSetLevel"),
    ACCELEROMETER_START("VKWebAppAccelerometerStart"),
    ACCELEROMETER_STOP("VKWebAppAccelerometerStop"),
    GYROSCOPE_START("VKWebAppGyroscopeStart"),
    GYROSCOPE_STOP("VKWebAppGyroscopeStop"),
    DEVICE_MOTION_START("VKWebAppDeviceMotionStart"),
    DEVICE_MOTION_STOP("VKWebAppDeviceMotionStop"),
    SHOW_ORDER_BOX("VKWebAppShowOrderBox"),
    SHOW_GOODS_ORDER_BOX("VKWebAppShowGoodsOrderBox"),
    SHOW_INVITE_BOX("VKWebAppShowInviteBox"),
    SHOW_REQUEST_BOX("VKWebAppShowRequestBox"),
    SHOW_SUBSCRIPTION_BOX("VKWebAppShowSubscriptionBox"),
    SECURE_TOKEN_GET("VKWebAppSecureTokenGet"),
    AUTH_BY_EXCHANGE_TOKEN("VKWebAppAuthByExchangeToken");

    companion object {
        /**
         * Searches every value for an exact, case-sensitive match; an unknown name gives null. For
         * example, "VKWebAppFlashGetInfo" gives FLASH_GET_INFO.
         */
        @JvmStatic
        fun byName(name: String): JsApiMethodType? = values().firstOrNull { it.methodName == name }
    }
}
