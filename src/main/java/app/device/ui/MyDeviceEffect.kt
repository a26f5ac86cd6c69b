/*
 * Sealed pair of singleton effects, so a when over both needs no else.
 */
package app.device.ui

sealed class MyDeviceEffect{
    /**
     * 恢复出厂设置
     */
    object ResetDevice : MyDeviceEffect()

    /**
     * 出场设置
     */
    object FactoryReset : MyDeviceEffect()
}
