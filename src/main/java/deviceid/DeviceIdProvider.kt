package deviceid

import android.app.Application
import java.util.concurrent.ThreadPoolExecutor

/** One source of a device id sent with the SDK's analytics, under [analyticsKey]. */
interface DeviceIdProvider {
    val analyticsKey: String

    fun initialize(context: Application, executor: ThreadPoolExecutor)

    fun getDeviceId(): String?
}
