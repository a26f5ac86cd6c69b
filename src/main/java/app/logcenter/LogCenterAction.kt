/*
 * Defines an idle action and two toggle actions, each carrying the requested open flag.
 */
package app.logcenter

sealed class LogCenterAction {
    object Idle : LogCenterAction()
    data class ToggleLogFileStatus(val isOpen: Boolean) : LogCenterAction()
    data class ToggleTestServerStatus(val isOpen: Boolean) : LogCenterAction()
}
