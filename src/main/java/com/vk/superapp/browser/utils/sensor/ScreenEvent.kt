package com.vk.superapp.browser.utils.sensor

/** One reading of a sensor: its three axes. */
data class ScreenEvent(val x: Float, val y: Float, val z: Float)
