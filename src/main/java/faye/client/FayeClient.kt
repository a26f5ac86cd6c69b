/*
 * Contract for a client that reports connection state, sends FayeEvent values and lets listeners
 * be added or removed.
 */
package faye.client

interface FayeClient {
    fun isConnected(): Boolean
    fun sendEvent(event: FayeEvent)
    fun addListener(listener: FayeListener)
    fun removeListener(listener: FayeListener)
}
