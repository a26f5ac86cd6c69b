/*
 * Wraps a channel name string; the second constructor argument is accepted but not stored.
 */
package faye.client

class ChannelName(val name: String, extra: String)
