/*
 * A FayeEvent holding a list of channel name strings plus two ChannelName values.
 */
package faye.client

class SubscriptionBatch(
    val channelNames: List<String>,
    val firstChannel: ChannelName,
    val secondChannel: ChannelName
) : FayeEvent()
