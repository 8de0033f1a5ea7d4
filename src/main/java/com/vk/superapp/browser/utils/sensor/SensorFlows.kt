/*
 * Builds throttled RxJava streams of three-axis sensor readings. createSensorFlow wraps a
 * SensorFlowSource in a buffering Flowable and throttles it. The accelerometer, gyroscope and
 * magnetic-field streams map the first three values into a ScreenEvent, and orientationFlow merges
 * two of them through an OrientationCombiner.
 */
package com.vk.superapp.browser.utils.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import orientation.OrientationCombiner

fun accelerometerFlow(samplingPeriodUs: Int, context: Context): Flowable<ScreenEvent> {
    return createSensorFlow(
        context,
        Sensor.TYPE_ACCELEROMETER,
        samplingPeriodUs,
    ) { event ->
        if (event.values != null && event.values.size >= 3) {
            ScreenEvent(event.values[0], event.values[1], event.values[2])
        } else {
            null
        }
    }
}

fun gyroscopeFlow(samplingPeriodUs: Int, context: Context): Flowable<ScreenEvent> {
    return createSensorFlow(
        context,
        Sensor.TYPE_GYROSCOPE,
        samplingPeriodUs,
    ) { event ->
        if (event.values != null && event.values.size >= 3) {
            ScreenEvent(event.values[0], event.values[1], event.values[2])
        } else {
            null
        }
    }
}

fun orientationFlow(samplingPeriodUs: Int, context: Context): Flowable<ScreenEvent> {
    val r = FloatArray(9)
    val i = FloatArray(3)
    // Both arrays are given to the combiner once and reused for every combined value of this flow.
    val combine = OrientationCombiner(r, i)
    // Combines accelerometer and magnetic field readings into one value
    return Flowable.combineLatest(
        accelerometerFlow(samplingPeriodUs, context),
        createSensorFlow(
            context,
            Sensor.TYPE_MAGNETIC_FIELD,
            samplingPeriodUs
        ) { event ->
            if (event.values != null && event.values.size >= 3) {
                ScreenEvent(event.values[0], event.values[1], event.values[2])
            } else {
                null
            }
        },
        combine
    ).throttleLatest(samplingPeriodUs.toLong(), TimeUnit.MICROSECONDS, Schedulers.computation())
}

fun <D : Any?> createSensorFlow(
    context: Context,
    sensorType: Int,
    samplingPeriodUs: Int,
    mapper: (SensorEvent) -> D?
): Flowable<D> {
    // Without a SensorManager, the flow completes at once with no items.
    val sensorManager = (context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)
        ?: return Flowable.empty()

    return Flowable.create(
        SensorFlowSource(
            sensorManager,
            sensorType,
            samplingPeriodUs,
            mapper
        ),
        BackpressureStrategy.BUFFER
    ).throttleLatest(samplingPeriodUs.toLong(), TimeUnit.MICROSECONDS, Schedulers.computation())
}

fun hasSensor(sensorType: Int, context: Context) =
    (context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)
        ?.getDefaultSensor(sensorType) != null
