package orientation

import android.hardware.SensorManager
import com.vk.superapp.browser.utils.sensor.ScreenEvent
import io.reactivex.rxjava3.functions.BiFunction

/**
 * The device's orientation from gravity (accelerometer) and the magnetic field: azimuth, pitch and
 * roll in radians, in the [rotation] and [inclination] matrices given.
 */
class OrientationCombiner(private val rotation: FloatArray, private val inclination: FloatArray) :
    BiFunction<ScreenEvent, ScreenEvent, ScreenEvent> {

    override fun apply(gravity: ScreenEvent, magnetic: ScreenEvent): ScreenEvent {
        SensorManager.getRotationMatrix(
            rotation, inclination,
            floatArrayOf(gravity.x, gravity.y, gravity.z),
            floatArrayOf(magnetic.x, magnetic.y, magnetic.z),
        )
        val angles = SensorManager.getOrientation(rotation, FloatArray(3))
        return ScreenEvent(angles[0], angles[1], angles[2])
    }
}
