/*
 * Turns an Android sensor listener into a Flowable source. Each subscription creates its own
 * listener, registers it for the default sensor of the given type, and emits the mapper's non-null
 * results. The emitter's disposable unregisters that listener, so each registration is paired with
 * its own cleanup.
 */
package com.vk.superapp.browser.utils.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable

class SensorFlowSource<D>(
    private val sensorManager: SensorManager,
    private val sensorType: Int,
    private val samplingPeriodUs: Int,
    private val mapper: (SensorEvent) -> D?
) : FlowableOnSubscribe<D> {

    override fun subscribe(e: FlowableEmitter<D>) {
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                val sensor = event?.sensor
                // Events from a sensor of another type are dropped, and a null mapper result emits
                // nothing.
                if (event != null && sensor != null && sensor.type == sensorType) {
                    mapper(event)?.let(e::onNext)
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                // do nothing
            }
        }
        if (!e.isCancelled) {
            sensorManager.registerListener(
                listener,
                sensorManager.getDefaultSensor(sensorType),
                samplingPeriodUs
            )
        }
        // If the emitter is already cancelled, setting the disposable runs the unregister action
        // at once.
        e.setDisposable(Disposable.fromAction(UnregisterAction(sensorManager, listener)))
    }
}
