/*
 * A FayeEvent carrying a message string and the ChannelName it targets.
 */
package faye.client

class PublishEvent(val message: String, val channel: ChannelName) : FayeEvent()
