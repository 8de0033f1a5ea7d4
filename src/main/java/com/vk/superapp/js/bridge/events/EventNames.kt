package com.vk.superapp.js.bridge.events

/** The vk-bridge event names the browser builds events and handlers for. */
enum class EventNames(val methodName: String) {
    AddToFavorites("VKWebAppAddToFavorites"),
    AllowMessagesFromGroup("VKWebAppAllowMessagesFromGroup"),
}
