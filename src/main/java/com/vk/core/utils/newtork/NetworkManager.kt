/*
 * Turns the platform's default-network callbacks into an Rx stream. Each subscription registers
 * its own callback when it subscribes and unregisters it when it is disposed.
 */
package com.vk.core.utils.newtork

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.vk.auth.main.VkClientAuthLib
import io.reactivex.rxjava3.core.Observable

/** The device's network: [emitterStatus] tells each time it comes ([NetworkStatus.Available]) or goes. */
object NetworkManager {

    val emitterStatus: Observable<NetworkStatus> = Observable.create { emitter ->
        val connectivity = VkClientAuthLib.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = emitter.onNext(NetworkStatus.Available)

            override fun onLost(network: Network) = emitter.onNext(NetworkStatus.Lost)
        }
        connectivity.registerDefaultNetworkCallback(callback)
        // Without this, a disposed subscription would leave the callback registered with the
        // system.
        emitter.setCancellable { connectivity.unregisterNetworkCallback(callback) }
    }
}
