/*
 * Base for providers that obtain a device id once in the background and cache it in preferences.
 * initialize first checks availability on the calling thread, treating an exception as
 * unavailable, then runs fetchDeviceId on the given executor and stores the result under
 * preferenceKey in the device_id_storage group. getDeviceId only reads that stored value and never
 * fetches, so it reflects whatever the background task has saved so far.
 */
package device

import android.app.Application
import android.content.Context
import com.vk.core.preference.Preference
import com.vk.superapp.core.utils.VKCLogger
import deviceid.DeviceIdProvider
import java.util.concurrent.ThreadPoolExecutor

internal abstract class DeviceIdProvider2 : DeviceIdProvider {
    abstract val providerName: String
    abstract val preferenceKey: String

    abstract fun isAvailable(context: Application): Boolean
    abstract fun fetchDeviceId(context: Context): String?

    final override fun initialize(context: Application, executor: ThreadPoolExecutor) {
        val available = runCatching { isAvailable(context) }.getOrDefault(false)
        if (!available) {
            VKCLogger.error("$providerName isn't available")
            return
        }
        executor.execute {
            runCatching {
                fetchDeviceId(context)
            }.onSuccess {
                Preference.putString("device_id_storage", preferenceKey, it)
            }.onFailure {
                VKCLogger.error("$providerName error", it)
            }
        }
    }

    final override fun getDeviceId(): String? {
        val deviceId = Preference.getString("device_id_storage", preferenceKey)
        // An empty stored string is reported as null.
        return deviceId.ifEmpty { null }
    }
}
