package identity

import android.app.Application
import android.content.Context
import device.DeviceIdProvider2
import java.util.UUID

/** A device id of the SDK's own: made once on this device and kept. */
internal object SecondaryDeviceIdProvider : DeviceIdProvider2() {
    override val analyticsKey = "device_id"
    override val providerName = "secondaryDeviceId"
    override val preferenceKey = "secondaryDeviceId"

    override fun isAvailable(context: Application) = true

    override fun fetchDeviceId(context: Context): String? = getDeviceId() ?: UUID.randomUUID().toString()
}
