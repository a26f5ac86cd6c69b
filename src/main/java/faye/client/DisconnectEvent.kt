/*
 * Another FayeEvent subclass that adds no fields or behaviour.
 */
package faye.client

class DisconnectEvent : FayeEvent()
