/*
 * Declares a closed event type whose only case, EmptyEvent, carries no data.
 */
package app.uploaddownload.ui

sealed class FileEvent {
    object EmptyEvent: FileEvent()
}
