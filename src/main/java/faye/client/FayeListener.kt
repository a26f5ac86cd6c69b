package faye.client

import zendesk.faye.FayeClientError

interface FayeListener {
    /**
     * Channels arrive as plain strings here, while outgoing events use ChannelName.
     */
    fun onSubscribed(channel: String)

    /**
     * Listener is notified of any errors encountered by the faye client
     */
    fun onError(error: FayeClientError, throwable: Throwable)

    fun onConnected()

    fun onDisconnected()

    fun onUnsubscribed(channel: String)

    /**
     * Listener is notified about any message received
     */
    fun onMessage(channel: String, message: String)
}
