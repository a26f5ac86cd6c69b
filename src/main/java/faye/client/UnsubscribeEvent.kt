/*
 * A FayeEvent that carries a single ChannelName.
 */
package faye.client

class UnsubscribeEvent(val channel: ChannelName) : FayeEvent()
