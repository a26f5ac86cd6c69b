/*
 * A FayeEvent subclass with no fields or behaviour of its own.
 */
package faye.client

class ConnectEvent : FayeEvent()
