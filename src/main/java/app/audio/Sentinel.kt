/*
 * Memberless singleton; ResultCallbackWithHolder keeps one as host and logs it.
 */
package app.audio

object Sentinel
