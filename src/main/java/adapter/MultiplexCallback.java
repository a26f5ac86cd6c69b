/*
 * Implements several listener interfaces on one class, with one constructor per use that stores a
 * kind number and two collaborators. accept serves the playback-speed button for kind 1 and the
 * recording-location switch in setup for any other kind. onData handles Wi-Fi file-sync stop
 * replies for kind 12 and firmware-push responses from the BLE link for any other kind. onResult
 * opens the sync log file for a recording, and onRefresh launches a delayed refresh of the
 * FileFragment. The firmware-push branch drives OtaPushHelper by reading and writing its fields
 * directly: sending, file, executor, start and end positions and pending ranges.
 */
package adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper;
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsDialog;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.RefreshAfterDelayKt;
import com.zenlero.nicebuild.android.nicebuild.playAudio.PlayAudioFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.SetupFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.SetupViewModel;
import com.zenlero.nicebuild.android.nicebuild.util.manager.WiFiSyncRecorderFilesManager;
import com.torsatec.penblesdk.Constants;
import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.ui.binding.FragmentPlayAudioBinding;
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentSetupBinding;
import app.playaudio.PlayAudioAction;
import app.wifi.WifiAgentImpl;
import app.wifi.BytesCallback;
import app.ble2.BleGattManager;
import app.ble2.DataCallback;
import app.sync.model.SyncingFile;
import app.audio.LogFileWriter;
import app.audio.CommonUtilsKt;
import torsatec.sdk.core.OtaPushHelper;
import torsatec.sdk.core.OtaSendTask;
import pen.ble.response.AppFotaPackFinishRsp;
import pen.ble.response.AppFotaPackRsp;
import pen.ble.response.AppFotaPushRsp;
import packet.FileSyncPacket;
import packet.FileStatusPacket;
import packet.ResponsePacket;
import callback.ResultCallback;
import callback.OtaPushCallback;
import io.reactivex.functions.Consumer;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import app.util2.LiveDataUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One object serving many callback interfaces. Each constructor fixes kind and the runtime types
 * of first and second, and every method casts them back. Calling a method on an instance built for
 * a different kind throws ClassCastException. onResult(ResponsePacket) and onRefresh never check
 * kind.
 */
public final class MultiplexCallback implements SwipeRefreshLayout.OnRefreshListener, Consumer, ResultCallback<ResponsePacket>, BytesCallback, DataCallback {
    /**
     * Set to 0, 1, 2, 3, 12 or 13 by the constructors below; accept tests only for 1 and onData
     * only for 12, with every other value taking the other branch.
     */
    public final int kind;
    /**
     * Cast back per branch to the fragment, binding, manager, Wi-Fi agent or OTA helper given to
     * the constructor.
     */
    public final Object first;
    public final Object second;

    // Kinds 4 and 5 (TransportManager batch and drop report): library-internal cases of datatransport,
    // taken from the library jar.

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 1: {
                FragmentPlayAudioBinding playAudioBinding = (FragmentPlayAudioBinding) this.first;
                PlayAudioFragment playAudioFragment = (PlayAudioFragment) this.second;
                // The button steps to its next speed first, so the speed dispatched is the new one.
                playAudioBinding.mscbSpeed.cycleState();
                playAudioFragment.getViewModel().handleAction(new PlayAudioAction.SetAudioPlaySpeed(playAudioBinding.mscbSpeed.getState().getSpeed()));
                return;
            }
            // Kind 2 from the setup screen; the switch's current state is read here, and the new
            // setting is its inverse.
            default: {
                SetupFragment setupFragment = (SetupFragment) this.first;
                FragmentSetupBinding setupBinding = (FragmentSetupBinding) this.second;
                FragmentActivity activity = setupFragment.requireActivity();
                // With GPS off and the switch off, turning recording on would take effect, so a
                // dialog offers the location settings and nothing is stored.
                if (!CommonUtilsKt.isGpsEnabled(activity) && !setupBinding.ssbRecordingLocation.getSwitchState()) {
                    TipsDialog tipsDialog = setupFragment.getTipsDialog();
                    tipsDialog.setTitleText(R.string.connect_LocationServicesNotTurnedOn);
                    tipsDialog.setMessageText(R.string.connect_YourPhonesLocationServiceIsTurnedOffYouNeedToTurnOnTheLocationServiceForiZYRECToAccessTheLocationToDisplayNearbyLocationInformationIfDisabledItWillNotDisplayLocationInformation);
                    tipsDialog.setCancelText(R.string.alert_Cancel);
                    tipsDialog.setSureText(R.string.connect_settings);
                    tipsDialog.setSureColor(R.color.blue_a400);
                    // Confirming the dialog runs OpenLocationSettingsAction for this fragment.
                    tipsDialog.sureCallback = new SetupFragment.OpenLocationSettingsAction(setupFragment);
                    // Repeated taps while the dialog is up do not show it a second time.
                    if (!tipsDialog.isShowing()) {
                        tipsDialog.show();
                    }
                } else {
                    // Reached when GPS is on, or when the switch is on so the change turns
                    // recording off. Example: switch off with GPS on gives recordLocation true,
                    // which is stored, logged to analytics and pushed to the view model.
                    SetupViewModel viewModel = setupFragment.getViewModel();
                    boolean checked = setupBinding.ssbRecordingLocation.getSwitchState();
                    boolean recordLocation = !checked;
                    PreferencesUtil preferencesUtil = PreferencesUtil.getInstance();
                    preferencesUtil.getStore().putBoolean("recording_location_info_key", recordLocation);
                    // Only switching on sends the open_recording_position event, carrying the
                    // bound device serial number read from preferences.
                    if (recordLocation) {
                        String serialNumber = PreferencesUtil.getInstance().getString("device_bind_sn_key");
                        FirebaseAnalyticsHelper analyticsHelper = FirebaseAnalyticsHelper.getInstance();
                        AnalyticsLogger.logEvent("devise_serial_number", serialNumber, analyticsHelper.analytics, "open_recording_position");
                    }
                    // The new switch status reaches the view model as a reduce on its mutable
                    // state, after the preference is already written.
                    LiveDataUtils.INSTANCE.setReducedValue(viewModel.mutableState, new SetupViewModel.SetRecordingLocationSwitchStatus(recordLocation));
                }
                return;
            }
        }
    }

    @Override
    public void onData(byte[] bytes) {
        FileSyncPacket fileSyncPacket = null;
        // Any kind other than 12 is read as a firmware-push response from the BLE link.
        if (this.kind != 12) {
            OtaPushHelper otaPushHelper = (OtaPushHelper) this.first;
            BleGattManager bleOperation = (BleGattManager) this.second;
            int portType = (int) TntBleCommUtils.b().readInt(8, bytes, 0);
            // Responses whose port type is not 1 are logged and ignored; the next read gives the
            // response code that picks the case.
            if (portType != 1) {
                Logger2.warn("OtaPushHelper", "portType miss match " + portType + "!=local:" + 1);
                return;
            }
            switch ((int) TntBleCommUtils.b().readInt(16, bytes, 1)) {
                // Reply to the push request: a parse failure or a uid other than sizeHint drops
                // it, and status 0 changes nothing.
                case 50: {
                    AppFotaPushRsp appFotaPushRsp;
                    try {
                        appFotaPushRsp = new AppFotaPushRsp(bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (appFotaPushRsp.uid != otaPushHelper.sizeHint) {
                        return;
                    }
                    int status = appFotaPushRsp.status;
                    // A nonzero status ends the push: sending is cleared, the update file is
                    // closed with close errors ignored and then dropped, the send executor is shut
                    // down and cleared, and the status is reported as a device error.
                    if (status != 0) {
                        otaPushHelper.sending = false;
                        RandomAccessFile randomAccessFile = otaPushHelper.file;
                        if (randomAccessFile != null) {
                            try {
                                randomAccessFile.close();
                            } catch (IOException ignored) {
                            }
                            otaPushHelper.file = null;
                        }
                        ExecutorService executorService = otaPushHelper.executor;
                        if (executorService != null && !executorService.isShutdown()) {
                            otaPushHelper.executor.shutdown();
                        }
                        otaPushHelper.executor = null;
                        otaPushHelper.reportDeviceError(status);
                    }
                    return;
                }
                // Pack-finish reply; a parse failure leaves it null and it is ignored, as is a uid
                // mismatch or an interrupted push.
                case 51: {
                    AppFotaPackFinishRsp appFotaPackFinishRsp;
                    try {
                        appFotaPackFinishRsp = new AppFotaPackFinishRsp(bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        appFotaPackFinishRsp = null;
                    }
                    if (appFotaPackFinishRsp != null && appFotaPackFinishRsp.uid == otaPushHelper.sizeHint && !otaPushHelper.interrupted) {
                        int result = appFotaPackFinishRsp.result;
                        // Result 2 only logs and keeps waiting; any other result stops sending,
                        // closes the file and removes request 52 from the GATT manager.
                        if (result != 2) {
                            otaPushHelper.sending = false;
                            RandomAccessFile randomAccessFile = otaPushHelper.file;
                            if (randomAccessFile != null) {
                                try {
                                    randomAccessFile.close();
                                } catch (IOException ignored) {
                                }
                                otaPushHelper.file = null;
                            }
                            Logger2.info("OtaPushHelper", "removeResponse OtaPushCallback");
                            bleOperation.removeRequest(52);
                            // Result 0 counts as success and notifies the listener if one is set;
                            // any other result goes to reportDeviceError. Example: result 3 closes
                            // the file and reports 3.
                            if (result == 0) {
                                OtaPushCallback otaListener = otaPushHelper.listener;
                                if (otaListener != null) {
                                    otaListener.onPushFinished();
                                }
                                return;
                            }
                            otaPushHelper.reportDeviceError(result);
                            return;
                        }
                        Logger2.info("OtaPushHelper", "status=2 waiting call message");
                    }
                    return;
                }
                // Pack request from the device naming start and end positions in the update file.
                case 52: {
                    AppFotaPackRsp appFotaPackRsp;
                    try {
                        appFotaPackRsp = new AppFotaPackRsp(bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (appFotaPackRsp.uid != otaPushHelper.sizeHint) {
                        Logger2.warn("OtaPushHelper", "uid miss match " + appFotaPackRsp.uid + "!=local:" + otaPushHelper.sizeHint);
                        return;
                    }
                    long start = appFotaPackRsp.start;
                    long end = appFotaPackRsp.end;
                    // An end beyond fileSize is replaced by 0; for example, with fileSize 4096 and
                    // end 5000, end becomes 0.
                    if (end > otaPushHelper.fileSize) {
                        end = 0L;
                    }
                    ExecutorService executorService = otaPushHelper.executor;
                    // While a send executor is live and the file is open, the range is only stored
                    // in pendingStart and pendingEnd, and no second sender starts.
                    if (executorService != null && !executorService.isShutdown() && otaPushHelper.file != null) {
                        otaPushHelper.pendingStart = start;
                        otaPushHelper.pendingEnd = end;
                        return;
                    }
                    Logger2.debug("OtaPushHelper", "StartSendFile.....");
                    // An interrupted push that is still sending finishes with sendFinish(1) and
                    // aborts with the user-interrupt error instead of starting a sender.
                    if (otaPushHelper.sending) {
                        int interrupted = otaPushHelper.interrupted ? 1 : 0;
                        if (interrupted != 0) {
                            otaPushHelper.sendFinish(interrupted);
                            otaPushHelper.abort(Constants.OtaPushError.OTA_PUSH_ERROR_USER_INTERRUPT);
                            return;
                        }
                    }
                    // The requested range is stored on the helper before the new executor and its
                    // task are created.
                    otaPushHelper.startPos = start;
                    otaPushHelper.endPos = end;
                    // Checks the thread name format before it is used.
                    Object[] formatArgs = {0};
                    String.format(Locale.ROOT, "tnt-ble-fota-push-loops-pool-%d", formatArgs);
                    ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
                    ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setThreadFactory(defaultThreadFactory).setNameFormat("tnt-ble-fota-push-loops-pool-%d").build();
                    // One worker thread and a queue of one under AbortPolicy, so a submission
                    // beyond that throws RejectedExecutionException; only one OtaSendTask is
                    // submitted per executor here.
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(1), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
                    // Stored on the helper before execute, so the live-executor check above sees
                    // it on the next pack request.
                    otaPushHelper.executor = threadPoolExecutor;
                    threadPoolExecutor.execute(new OtaSendTask(otaPushHelper));
                    return;
                }
                default:
                    return;
            }
        }
        // Kind 12: the Wi-Fi agent and the callback that receives the parsed sync packet.
        WifiAgentImpl wifiAgent = (WifiAgentImpl) this.first;
        ResultCallback callback = (ResultCallback) this.second;
        // The pending file-content requests (code 13) are dropped unless packetLossStop is set. A
        // parse failure still calls back, but with null.
        if (!wifiAgent.packetLossStop) {
            wifiAgent.socketOperation.removeResponse(13);
        }
        try {
            fileSyncPacket = new FileSyncPacket(bytes);
        } catch (Exception e) {
            Logger2.error("WifiAgentImpl", e, "fileSyncStop Error");
        }
        // A null callback only skips delivery; the response removal above has already happened.
        if (callback != null) {
            callback.onResult(fileSyncPacket);
        }
    }

    // Kinds 6 (a pair of event listeners), 7 (Crashlytics report task), 8 to 10 (Firebase Messaging
    // intent and token tasks) and 11 (Remote Config fetch status): library-internal cases, taken from
    // the library jars.

    @Override
    public void onResult(ResponsePacket responsePacket) {
        // The casts assume the kind 3 constructor and a FileStatusPacket reply.
        WiFiSyncRecorderFilesManager filesManager = (WiFiSyncRecorderFilesManager) this.first;
        SyncingFile syncingFile = (SyncingFile) this.second;
        FileStatusPacket fileStatusPacket = (FileStatusPacket) responsePacket;
        Logger2 logger = Logger2.INSTANCE;
        logger.debug("返回结果: " + fileStatusPacket);
        logger.debug("准备同步录音文件");
        // Only status 0 opens LogFileWriter on the record file path for this file's session id; a
        // null packet or other status does nothing past the logs.
        if (fileStatusPacket != null && fileStatusPacket.status == 0) {
            LogFileWriter.getInstance().open(filesManager.getRecordFilePath(syncingFile.getSessionId()));
        }
    }

    @Override
    public void onRefresh() {
        FileFragment fileFragment = (FileFragment) this.first;
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.second;
        // refreshAfterDelay runs in a coroutine launched with default start in the scope from
        // getJob, so onRefresh returns at once; the fragment and refresh layout are handed to it.
        BuildersKt.launch(fileFragment.getJob(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> RefreshAfterDelayKt.refreshAfterDelay(fileFragment, refreshLayout, continuation));
    }

    /**
     * Kind 0, for onRefresh: the file fragment and its refresh layout.
     */
    public MultiplexCallback(FileFragment first, SwipeRefreshLayout second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 2, for accept's location-switch branch.
     */
    public MultiplexCallback(SetupFragment first, FragmentSetupBinding second) {
        this.kind = 2;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 3, for onResult: the files manager and the file being synced.
     */
    public MultiplexCallback(WiFiSyncRecorderFilesManager first, SyncingFile second) {
        this.kind = 3;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 1, for accept's speed-button branch; here the binding comes first and the fragment
     * second.
     */
    public MultiplexCallback(FragmentPlayAudioBinding first, PlayAudioFragment second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 12, for onData's Wi-Fi branch; the callback may be null.
     */
    public MultiplexCallback(WifiAgentImpl first, ResultCallback second) {
        this.kind = 12;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 13, for onData's firmware-push branch, which any kind other than 12 would also take.
     */
    public MultiplexCallback(OtaPushHelper first, BleGattManager second) {
        this.kind = 13;
        this.first = first;
        this.second = second;
    }
}
