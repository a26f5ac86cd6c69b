/*
 * Reports to a listener whether any network offers internet capability, registering for events at
 * construction and unregistering in shutdown. Each available or lost event rescans every known
 * network instead of keeping per-network state, and isConnected runs the same scan on demand with
 * nothing cached.
 */
package app.network

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
class ConnectivityNetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkMonitor.ConnectionListener,
) :
    NetworkMonitor {

    /**
     * Declared above the init block so it is already assigned when init registers it.
     */
    private val callback =
        object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                notifyListener(network, true)
            }

            override fun onLost(network: Network) {
                notifyListener(network, false)
            }
        }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NET_CAPABILITY_INTERNET)
                .build(),
            callback
        )
    }

    // The network that triggered the callback counts with the reported state,
    // every other network with its current capabilities.
    private fun notifyListener(network: Network, connected: Boolean) {
        // The listener gets the aggregate, not the event: losing Wi-Fi while a cellular network
        // still has internet capability reports true.
        listener.onConnectionChanged(connectivityManager.allNetworks.any { candidateNetwork ->
            if (candidateNetwork == network) {
                connected
            } else {
                candidateNetwork.hasInternetCapability
            }
        })
    }

    override val isConnected: Boolean
        get() =
            connectivityManager.allNetworks.any { candidateNetwork ->
                candidateNetwork.hasInternetCapability
            }

    /**
     * A network whose capabilities come back null counts as having no internet.
     */
    private val Network.hasInternetCapability: Boolean
        get() =
            connectivityManager.getNetworkCapabilities(this)
                ?.hasCapability(NET_CAPABILITY_INTERNET)
                ?: false

    /**
     * Pairs with the registration in init; a second call passes an already unregistered callback,
     * which ConnectivityManager rejects.
     */
    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
