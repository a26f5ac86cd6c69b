/*
 * Side effects for the settings screen; Idle is the only one.
 */
package app.recorder.settings

sealed class SettingEffect {
    object Idle : SettingEffect()
}
