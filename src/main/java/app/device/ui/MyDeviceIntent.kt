package app.device.ui

/**
 * Actions without input are singletons. Those with input are data classes, so two intents with
 * equal arguments compare equal. PushOtaPackge allows a null path, and the two Depair intents each
 * take the device sn.
 */
sealed class MyDeviceIntent{

    /**
     * 恢复出厂设置
     */
    object ResetDevice : MyDeviceIntent()

    /**
     * 出场设置
     */
    object FactoryReset : MyDeviceIntent()

    /**
     * 重连设备
     */
    object ReconnectDevice : MyDeviceIntent()


    /**
     * 解绑设备
     */
    object UnbindDevice : MyDeviceIntent()

    /**
     * 开启隐私模式
     * @param isOpen 是否开启
     */
    data class PrivateEnable(val isOpen : Boolean) : MyDeviceIntent()

    /**
     * 修改录音场景
     * @param scene 录音场景
     */
    data class SetupRecordingScene(val scene : Int) : MyDeviceIntent()

    /**
     * 开启VAD
     */
    data class VadEnable(val isOpen : Boolean) : MyDeviceIntent()

    /**
     * 开启指示灯
     */
    data class SignalLightsEnable(val isOpen : Boolean) : MyDeviceIntent()

    /**
     * 开始固件推送
     */
    data class PushOtaPackge(val path : String?) : MyDeviceIntent()

    /**
     * 推送ota升级包
     */
    object OtaPushStart : MyDeviceIntent()

    /**
     * 设置录音模式
     * @param mode 录音模式
     */
    data class SetupRecordingMode(val mode : Int) : MyDeviceIntent()

    /**
     * 设备离线
     * @param sn 设备sn
     */
    data class OfflineDepairDevice(val sn : String) : MyDeviceIntent()

    /**
     * 访客模式
     * @param sn 设备sn
     */
    data class GuestModeDepairDevice(val sn : String) : MyDeviceIntent()

}
