/*
 * Events for the personal center screen; Refresh is the only one defined.
 */
package app.personalcenter

sealed class PersonalCenterEvent{
    object Refresh : PersonalCenterEvent()
}
