/*
 * Registers a default-network callback with the Android ConnectivityManager and immediately
 * reports a status: 2 when there is no active network and 1 otherwise. Closing the returned handle
 * unregisters the callback.
 */
package org.maplibre.compose.resource

import android.net.ConnectivityManager
import org.maplibre.compose.mlnffi.DefaultNetworkCallback
import org.maplibre.compose.mlnffi.context
import org.maplibre.nativeffi.runtime.NetworkStatus

/**
 * Observes default-network availability. Publishes the current default-network status
 * synchronously at registration and returns a handle that stops the observation.
 */
internal val MapConnectivityMonitor: (onStatus: (NetworkStatus) -> Unit) -> AutoCloseable = { onStatus ->
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val callback = DefaultNetworkCallback(onStatus)
    synchronized(callback) {
        // The callback's monitor is held during registration, so any callback work that
        // synchronizes on the same object waits until the initial network is set.
        connectivity.registerDefaultNetworkCallback(callback)
        val activeNetwork = connectivity.activeNetwork
        synchronized(callback) {
            callback.currentNetwork = activeNetwork
            // This seeds the status synchronously, before any later network change is delivered.
            callback.onStatus(NetworkStatus(if (activeNetwork == null) 2 else 1))
        }
    }
    AutoCloseable {
        connectivity.unregisterNetworkCallback(callback)
    }
}
