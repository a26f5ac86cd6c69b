package com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status

/**
 * 描述：录音笔状态
 */
enum class CHDeviceStatus {
    IDLE, // 空闲
    /**
     * RECORD and RECORDING are separate values; keep them apart when mapping.
     */
    RECORD, // 录音
    TRANSFER, // 传输
    RECORDING, // 录音中
}
