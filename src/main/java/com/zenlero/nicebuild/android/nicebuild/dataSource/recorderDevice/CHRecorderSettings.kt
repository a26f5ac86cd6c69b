/*
 * Lists the setting choices VAD and LED, plus NONE.
 */
package com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice

enum class CHRecorderSettings {
    VAD,
    LED,
    NONE;
}
