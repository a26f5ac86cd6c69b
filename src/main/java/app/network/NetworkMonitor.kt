/*
 * Contract for a connectivity source: a pollable connected flag, a shutdown, and a change
 * callback.
 */
package app.network

interface NetworkMonitor {

    val isConnected: Boolean

    fun shutdown()

    fun interface ConnectionListener {

        fun onConnectionChanged(connected: Boolean)
    }
}
