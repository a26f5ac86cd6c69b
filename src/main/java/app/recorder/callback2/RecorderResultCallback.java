/*
 * Turns parsed recorder reply packets into stored preferences and events, with the int type
 * choosing one of three branches in the shared onResult. Type 0 posts the mapped session list
 * through RecorderManager and queues the same BleFile list for the bluetooth sync manager. Type 1
 * saves the LED on/off flag and posts it. Any other type saves duration and free space, may warn
 * listeners of low storage, then posts the storage figures. Static instances are kept only for
 * types 1 and 2; a type 0 instance comes from the constructor.
 */
package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles;
import com.torsatec.penblesdk.entity.BleFile;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncAllActionKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import callback.ParseCallback;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import app.audio.RecorderMappers;
import app.sync.model.SyncingFile;
import app.ble.response.CHGetRecSessionsRsp;
import app.ble.response.CHStorageRsp;
import app.ble.response.CHGetLedStatusRsp;
import app.recorder.callback.RecorderCallback;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import protocol.packet.BasePacket;
import pen.ble.response.GetLedStatusRsp;
import pen.ble.response.GetRecSessionsRsp;
import pen.ble.response.StorageRsp;
import app.audio.CommonUtilsKt;

/**
 * 录音笔公共数据返回
 * sessionId 列表，信号灯状态，长时间录音储存时长，存储
 */
public final class RecorderResultCallback implements ParseCallback {
    /**
     * Shared instance for the LED branch; the only field is the final type, so one instance can be
     * reused across packets.
     */
    public static final RecorderResultCallback signalLightCallback = new RecorderResultCallback(1);
    /**
     * Shared instance for the storage branch; 2 reaches the default case, as would any value other
     * than 0 and 1.
     */
    public static final RecorderResultCallback storageCallback = new RecorderResultCallback(2);
    /**
     * Fixed at construction; it alone decides which cast and branch onResult uses.
     */
    public final int type;

    @Override
    public final void onResult(BasePacket basePacket) {
        switch (type) {
            case 0:
                {
                    // The cast comes before the null check: a null packet passes the cast and is
                    // skipped, while a packet of another class throws ClassCastException.
                    GetRecSessionsRsp sessionsRsp = (GetRecSessionsRsp) basePacket;
                    if (sessionsRsp != null) {
                        Logger2 logger = Logger2.tree;
                        logger.debug("返回结果: " + sessionsRsp);
                        logger.debug("DemoRec sessionId list : " + sessionsRsp.fileList);
                        logger.info("MISS 获取文件列表 成功");
                        RecorderManager recorderManager = RecorderManager.getInstance();
                        ArrayList fileList = sessionsRsp.fileList;
                        // Each BleFile goes through toFileInfo and then toRecordFiles, so the
                        // event carries CHRecordFiles in the same order as fileList.
                        List list = CollectionsKt.map(fileList, (Function1<BleFile, CHRecordFiles>) file -> CommonUtilsKt.toRecordFiles(RecorderMappers.INSTANCE.toFileInfo(file)));
                        // totals is sent as the device reported it rather than taken from the size
                        // of the mapped list.
                        int count = sessionsRsp.totals;
                        // The session list event is posted before the files are queued for the bluetooth sync.
                        recorderManager.notifyEvent(new CHGetRecSessionsRsp(26, list, count));
                        BluetoothSyncRecorderFilesManager bluetoothManager = SyncRecorderFilesManager.getInstance().bluetoothManager;
                        ArrayList syncList = sessionsRsp.fileList;
                        // The same fileList is mapped a second time, now only through toFileInfo
                        // into SyncingFile, and queued together with the shared sync-all action.
                        bluetoothManager.addPrepareSynRecorderFiles(CollectionsKt.map(syncList, (Function1<BleFile, SyncingFile>) RecorderMappers.INSTANCE::toFileInfo),
                                BluetoothSyncAllActionKt.getBluetoothSyncAllAction());
                    }
                    return;
                }
            case 1:
                {
                    GetLedStatusRsp ledStatusRsp = (GetLedStatusRsp) basePacket;
                    if (ledStatusRsp != null) {
                        Logger2.tree.debug("返回结果: " + ledStatusRsp);
                        PreferencesUtil util = PreferencesUtil.getInstance();
                        boolean onOff = ledStatusRsp.onOff;
                        // The flag is saved under voice_recorder_signal_light before the event is
                        // posted.
                        util.getStore().putBoolean("voice_recorder_signal_light", onOff);
                        // Event id 33 carries the same onOff value that was just saved.
                        RecorderManager.getInstance().notifyEvent(new CHGetLedStatusRsp(33, ledStatusRsp.onOff));
                    }
                    return;
                }
            default:
                {
                    StorageRsp storageRsp = (StorageRsp) basePacket;
                    if (storageRsp != null) {
                        Logger2 logger = Logger2.tree;
                        logger.debug("返回结果: " + storageRsp);
                        logger.info("收到 getStorage 响应 " + storageRsp);
                        PreferencesUtil util = PreferencesUtil.getInstance();
                        long duration = storageRsp.duration;
                        // Duration and free space are saved under two separate keys before the
                        // low-storage check runs.
                        util.getStore().putLong("longest_recordable_duration_key", duration);
                        PreferencesUtil storageUtil = PreferencesUtil.getInstance();
                        long free = storageRsp.free;
                        storageUtil.getStore().putLong("available_storage_space_key", free);

                        // Listeners are warned straight away when sizeIs rejects the free
                        // value against 500. The StorageEvent below is posted either way.
                        if (!CommonUtilsKt.sizeIs(storageRsp.free, 500)) {
                            RecorderManager recorderManager = RecorderManager.getInstance();
                            // The isEmpty check only avoids creating an iterator; with no
                            // listeners the loop would not run anyway.
                            if (!recorderManager.listeners.isEmpty()) {
                                Iterator<RecorderCallback> iterator = recorderManager.listeners.iterator();
                                while (iterator.hasNext()) {
                                    iterator.next().onStorageLow();
                                }
                            }
                        }

                        // Event id 6 carries duration, free and total in that order.
                        RecorderManager.getInstance().notifyEvent(new CHStorageRsp(6, storageRsp.duration, storageRsp.free, storageRsp.total));
                    }
                    return;
                }
        }
    }

    /**
     * Any int is accepted: 0 and 1 pick their own branches and every other value falls through to
     * the storage branch.
     */
    public RecorderResultCallback(int type) {
        this.type = type;
    }
}
