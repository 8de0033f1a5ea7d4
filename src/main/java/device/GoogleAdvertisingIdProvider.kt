/*
 * Supplies the advertising id from Play services to the DeviceIdProvider2 flow, reporting itself
 * available only when Play services return SUCCESS.
 */
package device

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

internal object GoogleAdvertisingIdProvider : DeviceIdProvider2() {
    override val analyticsKey = "gaid"
    override val providerName: String = "googleDeviceId"
    override val preferenceKey: String = "googleDeviceId"


    override fun isAvailable(context: Application): Boolean {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    override fun fetchDeviceId(context: Context): String? {
        // This call blocks, so initialize runs it on the executor rather than the calling thread.
        return AdvertisingIdClient.getAdvertisingIdInfo(context).id
    }
}
