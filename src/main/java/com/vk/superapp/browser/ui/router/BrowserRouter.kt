package com.vk.superapp.browser.ui.router

/** The mini-app browser's screens opened from the SDK. */
class BrowserRouter : StackSuperrappUiRouter()
