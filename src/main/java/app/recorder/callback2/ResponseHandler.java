/*
 * Handles parsed recorder replies, one reply type per kind, and updates the recording state held
 * by the TntManager it is given. Each branch casts the packet, skips a null one, changes flags on
 * the manager and keys in PreferencesUtil, and posts a mapped event through the RecorderManager
 * singleton. The start, pause, resume and stop replies share this state: start stores the session
 * id and file path and opens the LogFileWriter, pause and resume close it, and stop saves the file
 * and clears the stored recording keys. Any kind outside 0 to 8 reads the packet as a state reply,
 * which can restore an ongoing recording.
 */
package app.recorder.callback2;

import android.os.Bundle;

import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper;
import com.zenlero.nicebuild.android.nicebuild.common.network.manager.LisenceManager;
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper;
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderDevice;
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncWiFi;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager;
import com.torsatec.penblesdk.Constants;
import com.torsatec.penblesdk.entity.BleFile;

import app.audio.CommonUtilsKt;
import app.audio.LogFileWriter;
import app.audio.RecorderMappers;
import app.ble.response.CHOpenWiFiRsp;
import app.ble.response.CHRecordPauseRsp;
import app.ble.response.CHRecordResumeRsp;
import app.ble.response.CHSyncFileHeadRsp;
import app.recorder.callback.RecorderCallback;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import java.util.Objects;

import protocol.packet.BasePacket;

import pen.ble.response.CommonSettingsRsp;
import pen.ble.response.GetStateRsp;
import pen.ble.response.OpenWiFiRsp;
import pen.ble.response.RecordPauseRsp;
import pen.ble.response.RecordResumeRsp;
import pen.ble.response.RecordStartRsp;
import pen.ble.response.RecordStopRsp;
import pen.ble.response.SyncFileHeadRsp;

import callback.ParseCallback;

/**
 * 录音笔命令响应的处理回调
 */
public final class ResponseHandler implements ParseCallback {

    /**
     * Selects the branch in onResult; values 0 to 8 pick a specific reply type and any other value
     * treats the packet as a state reply.
     */
    public final int kind;
    /**
     * Holds the flags the branches read and write, so handlers built on the same manager see each
     * other's updates.
     */
    public final TntManager manager;

    @Override
    public final void onResult(BasePacket rawResult) {
        switch (this.kind) {
            case 0:
                SyncFileHeadRsp result = (SyncFileHeadRsp) rawResult;

                if (result != null) {
                    Logger2.debug("返回结果: " + result);
                    RecorderManager.getInstance().notifyEvent(new CHSyncFileHeadRsp(28, result.sessionId, result.status));

                    // Reuses the saved file only when the reply's session matches the saved
                    // session id and a path was saved. For example, saved session 42 with a saved
                    // path reopens that path for reply session 42, while reply session 43 gets a
                    // path derived from 43.
                    if (result.sessionId == PreferencesUtil.getInstance().getLong("recording_session_key") &&
                        (PreferencesUtil.getInstance().getString("recording_file_key").length() > 0)) {
                        // 使用之前保存的文件
                        LogFileWriter.getInstance().open(PreferencesUtil.getInstance().getString("recording_file_key"));
                    } else {
                        final String audioFilePath = manager.getRecordFilePath(result.sessionId);
                        LogFileWriter.getInstance().open(audioFilePath);
                    }
                }
                break;

            case 1:
                OpenWiFiRsp response = (OpenWiFiRsp) rawResult;

                if (response != null) {
                    Logger2.debug("返回结果: " + response);
                    // Set to TURNING_ON for every reply, before the status is checked.
                    manager.wifiSyncState = SyncWiFi.TURNING_ON;
                    // Only status 0 starts the Wi-Fi connection; the event below is posted for
                    // every status.
                    if (response.status == 0) {
                        Logger2.info("设备的 WiFi 热点开启成功");
                        String sn;
                        // In guest mode the bound device serial is passed to connectWifi;
                        // otherwise the stored username is passed.
                        if (GuestModeHelper.Companion.getInstance().getGuestMode()) {
                            sn = PreferencesUtil.getInstance().getString("device_bind_sn_key");
                        } else {
                            sn = PreferencesUtil.getInstance().getString("username_key");
                        }
                        manager.connectWifi(sn);
                    }
                    RecorderManager.getInstance().notifyEvent(new CHOpenWiFiRsp(10, response.status));
                }
                break;

            case 2:
                CommonSettingsRsp rsp = (CommonSettingsRsp) rawResult;

                if (rsp != null) {
                    Logger2.debug("返回结果: " + rsp);
                    // The cast truncates value to int for saving, while the mapped event is built
                    // from the whole reply.
                    manager.saveSetting(rsp.type, (int) rsp.value);
                    RecorderManager.getInstance().notifyEvent(RecorderMappers.INSTANCE.toRecordingItem(rsp));
                }
                break;

            // Kinds 3 and 4 handle the settings reply exactly as kind 2 does.
            case 3:
                CommonSettingsRsp update = (CommonSettingsRsp) rawResult;

                if (update != null) {
                    Logger2.debug("返回结果: " + update);
                    manager.saveSetting(update.type, (int) update.value);
                    RecorderManager.getInstance().notifyEvent(RecorderMappers.INSTANCE.toRecordingItem(update));
                }
                break;

            case 4:
                CommonSettingsRsp response2 = (CommonSettingsRsp) rawResult;

                if (response2 != null) {
                    Logger2.debug("返回结果: " + response2);
                    manager.saveSetting(response2.type, (int) response2.value);
                    RecorderManager.getInstance().notifyEvent(RecorderMappers.INSTANCE.toRecordingItem(response2));
                }
                break;

            case 5:
                RecordStartRsp recordStartRsp = (RecordStartRsp) rawResult;

                Logger2.debug("开始录音的返回结果 " + recordStartRsp);
                if (recordStartRsp != null) {
                    Logger2.debug("返回结果: " + recordStartRsp);
                    // Cleared for any start reply, even one whose status is not accepted below.
                    manager.recordingPaused = false;
                    // Only statuses 4 and 0 count as a started recording; for any other status
                    // only the transfer event at the end is posted.
                    if (recordStartRsp.status == 4 || recordStartRsp.status == 0) {
                        // A start offset of 0 marks a recording whose audio is written to a file;
                        // a nonzero start leaves needSaveFile false, so no file is opened here and
                        // the stop branch only logs that nothing is saved.
                        manager.needSaveFile = recordStartRsp.start == 0L;

                        // 上报开始录音的 Firebase 统计事件
                        FirebaseAnalyticsHelper analyticsHelper = FirebaseAnalyticsHelper.getInstance();
                        String sn = PreferencesUtil.getInstance().getString("device_bind_sn_key");
                        Bundle bundle = new Bundle();
                        bundle.putString("devise_serial_number", sn);
                        bundle.putLong("recording_sessionid", recordStartRsp.sessionId);
                        analyticsHelper.analytics.logEvent("app_initiates_recording", bundle);

                        if (manager.needSaveFile) {
                            String audioFilePath;

                            // The path is derived and stored only when none is saved; later start
                            // replies reuse the stored one while the key stays set.
                            if (PreferencesUtil.getInstance().getString("recording_file_key").length() == 0) {
                                audioFilePath = manager.getRecordFilePath(recordStartRsp.sessionId);
                                PreferencesUtil.getInstance().putString("recording_file_key", audioFilePath);
                            } else {
                                audioFilePath = PreferencesUtil.getInstance().getString("recording_file_key");
                            }

                            LogFileWriter.getInstance().open(audioFilePath);
                        }

                        // The assignment inside the log call stores the session id on the manager
                        // before it is persisted below.
                        Logger2.debug("sessionId " + (manager.recordingSessionId = recordStartRsp.sessionId));

                        // 存储录音的 sessionId
                        if (PreferencesUtil.getInstance().getLong("recording_session_key") != manager.recordingSessionId) {
                            PreferencesUtil.getInstance().getStore().putLong("recording_session_key", manager.recordingSessionId);
                        }

                        // 存储录音的文件名
                        manager.setAudioFilePath(PreferencesUtil.getInstance().getString("device_bind_sn_key"), recordStartRsp.sessionId);
                        // The log expression also stores in lastTimeStamp the start time converted
                        // with the agent's audio channel and Ogg flag.
                        Logger2.info("开始录音的时间 " + (manager.lastTimeStamp = BleFile.c(recordStartRsp.start, manager.getBleAgent().getAudioChannel(), manager.getBleAgent().isOggAudio(), false)));

                        // Only checks that each listener is non-null, throwing
                        // NullPointerException at the first null one; no listener method is
                        // called.
                        for (RecorderCallback callback : RecorderManager.getInstance().listeners) {
                            Objects.requireNonNull(callback);
                        }

                        BluetoothSyncRecorderFilesManager bluetoothManager = SyncRecorderFilesManager.getInstance().bluetoothManager;
                        bluetoothManager.reset(true);

                        // Outside the idle scene the file sync resumes at the reply's start
                        // offset; in the idle scene fileSaving is set instead, which makes the
                        // state branch skip restoring the recording.
                        if (!CommonUtilsKt.isRecorderIdleScene()) {
                            manager.resumeFileSync(manager.recordingSessionId, recordStartRsp.start);
                        } else {
                            manager.fileSaving = true;
                        }
                    }
                    // 发送回调
                    RecorderManager.getInstance().notifyEvent(RecorderMappers.INSTANCE.toTransferItem(recordStartRsp));
                }
                break;

            case 6:
                RecordPauseRsp recordPauseSate = (RecordPauseRsp) rawResult;

                Logger2.debug("暂停录音的返回结果: " + recordPauseSate);
                if (recordPauseSate != null) {
                    // Closes the audio file when recording pauses; the resume branch closes it as
                    // well and neither branch reopens it.
                    LogFileWriter.getInstance().close();
                    Logger2.debug("返回结果: " + recordPauseSate);
                    // The stop branch reads this flag to resume the file sync once before saving.
                    manager.recordingPaused = true;
                    RecorderManager.getInstance().notifyEvent(new CHRecordPauseRsp(21, recordPauseSate.fileSize, recordPauseSate.reason, recordPauseSate.sessionId, recordPauseSate.fileExist));
                }
                break;

            case 7:
                RecordResumeRsp recordResumeRsp = (RecordResumeRsp) rawResult;

                Logger2.debug("恢复录音的返回结果: " + recordResumeRsp);
                if (recordResumeRsp != null) {
                    LogFileWriter.getInstance().close();
                    Logger2.debug("返回结果: " + recordResumeRsp);
                    manager.recordingPaused = false;
                    // Adopts the reply's session id, which resumeFileSync below receives with the
                    // reply's start offset.
                    manager.recordingSessionId = recordResumeRsp.sessionId;
                    RecorderManager.getInstance().notifyEvent(new CHRecordResumeRsp(22,
                                                           recordResumeRsp.scene, recordResumeRsp.sessionId,
                                                           recordResumeRsp.start, recordResumeRsp.startTime, recordResumeRsp.status));
                    // 存储录音的文件名
                    manager.setAudioFilePath(PreferencesUtil.getInstance().getString("device_bind_sn_key"), recordResumeRsp.sessionId);
                    manager.resumeFileSync(manager.recordingSessionId, recordResumeRsp.start);
                }
                break;

            case 8:
                RecordStopRsp result3 = (RecordStopRsp) rawResult;

                Logger2.debug("结束录音的返回结果: " + result3);
                if (result3 != null) {
                    // 上报结束录音的 Firebase 统计事件
                    FirebaseAnalyticsHelper analyticsHelper = FirebaseAnalyticsHelper.getInstance();
                    String string = PreferencesUtil.getInstance().getString("device_bind_sn_key");
                    Bundle bundle = new Bundle();
                    bundle.putString("devise_serial_number", string);
                    bundle.putLong("recording_sessionid", result3.sessionId);
                    analyticsHelper.analytics.logEvent("app_finish_recording", bundle);
                    // Only a recording that started at offset 0 is saved; if it is paused, the
                    // sync is first resumed with -1 as the start before saveRecorderFile runs.
                    if (manager.needSaveFile) {
                        if (manager.recordingPaused) {
                            manager.resumeFileSync(result3.sessionId, -1L);
                        }
                        manager.saveRecorderFile(result3.sessionId, result3.fileSize);
                    } else {
                        Logger2.info("文件不保存");
                    }
                    Logger2.debug("返回结果: " + result3);
                    // The manager keeps the final session id and file size after the stored
                    // recording keys are cleared.
                    manager.recordingPaused = false;
                    manager.recordingSessionId = result3.sessionId;
                    manager.recordingFileSize = result3.fileSize;
                    // 录音结束清空录音相关的信息
                    manager.clearRecordingPrefs();
                    RecorderManager.getInstance().notifyEvent(RecorderMappers.INSTANCE.toFileTransferItem(result3));
                }
                break;

            default:
                GetStateRsp result2 = (GetStateRsp) rawResult;

                if (result2 != null) {
                    Logger2.debug("返回结果: " + result2 + "  HasSyncingFiles: " + manager.fileSaving);

                    Logger2.debug("isRecording: " + manager.getBleAgent().isRecording() + "  state " + result2.getDeviceStatus());

                    Logger2.debug("设备实例: " + manager.bleDevice);
                    // The mapped state is kept on the manager and also posted as the event.
                    manager.deviceState = RecorderMappers.INSTANCE.toDeviceStatusState(result2);
                    PreferencesUtil.getInstance().getStore().putBoolean("privacy_settings_key", result2.privacyEnable);
                    RecorderManager.getInstance().notifyEvent(manager.deviceState);
                    final int mRecorderScene = PreferencesUtil.getInstance().getInt("recorder_scene_key");
                    // 如果处于录音状态则不清空录音信息
                    if (!manager.getBleAgent().isRecording() && !manager.recordingPaused) {
                        manager.clearRecordingPrefs();
                    }
                    // Scene 6 is tracked only while a file is being saved and not paused; a paused
                    // save keeps the previous value, and no save resets it to false.
                    if (manager.fileSaving) {
                        if (!manager.recordingPaused) {
                            manager.timingRecordingScene = result2.scene == 6;
                        }
                        Logger2.debug("isTimingRecordingScene " + manager.timingRecordingScene);
                    } else {
                        manager.timingRecordingScene = false;
                    }
                    // 设备正在录音且尚未同步时，恢复录音状态
                    if (result2.getDeviceStatus() == Constants.DeviceStatus.RECORDING || result2.state == 4099L) {
                        if (!manager.fileSaving) {
                            Logger2.debug("录音笔正在录音，UI 需要恢复录音状态");
                            manager.timingRecordingScene = result2.scene == 6;
                            manager.fileSaving = true;

                            long offset = PreferencesUtil.getInstance().getLong("recording_offset_key");

                            // A stored nonzero offset goes to resumeRecordingState with the saved
                            // scene, while 0 starts a new sync with startSync.
                            if (offset != 0L) {
                                Logger2.info("检查是否需要恢复同步文件");
                                // 在协程中异步执行恢复检查
                                manager.resumeRecordingState(offset, mRecorderScene);
                            } else {
                                Logger2.info("开始录音和开始同步文件");
                                manager.startSync(mRecorderScene);
                            }
                        }
                    }
                    // The license report runs on every state reply; an exception from the device
                    // lookup, the cast or the report is logged and ends only this step.
                    try {
                        final CHRecorderDevice device = (CHRecorderDevice) manager.getCurrentDeviceBean().getDevice();

                        Logger2.info("当前设备的 SN 号 " + device.getSerialNumber());
                        // An empty serial number skips the report.
                        if (device.getSerialNumber().length() > 0) {
                            // 上报 License
                            String serialNumber = device.getSerialNumber();
                            LisenceManager.INSTANCE.reportLisence(
                                    "izyrec",
                                    serialNumber,
                                    "izyrec",
                                    19,
                                    "",
                                    "izyrec",
                                    serialNumber);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.error("上报 License 出现问题 " + e.getMessage());
                    }
                }
                break;
        }
    }

    public ResponseHandler(TntManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }
}
