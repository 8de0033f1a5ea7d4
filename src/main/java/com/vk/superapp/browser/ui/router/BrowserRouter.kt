package com.vk.superapp.browser.ui.router

import bridges.UiRouterBridge

/** The mini-app browser's screens opened from the SDK. */
class BrowserRouter : UiRouterBridge
