/*
 * An Rx action that removes one listener from its SensorManager; SensorFlowSource runs it when a
 * subscription is disposed.
 */
package com.vk.superapp.browser.utils.sensor

import android.hardware.SensorEventListener
import android.hardware.SensorManager

import io.reactivex.rxjava3.functions.Action

class UnregisterAction(
    private val sensorManager: SensorManager,
    private val listener: SensorEventListener
) : Action {
    override fun run() {
        sensorManager.unregisterListener(listener)
    }
}
