package com.vk.superapp.browser.internal.utils

/** Holds what a browser view keeps between its showings. */
internal interface StateHolder
