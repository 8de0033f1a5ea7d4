package providers

import deviceid.DeviceIdProvider

/** The device id sources the SDK asks, those that loaded. */
class DeviceIdProviders(providers: List<DeviceIdProvider?>) {
    val providers: List<DeviceIdProvider> = providers.filterNotNull()
}
