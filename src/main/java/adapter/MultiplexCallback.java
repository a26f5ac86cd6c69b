package adapter;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper;
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsDialog;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment$onViewCreated$1$2$1$1;
import com.zenlero.nicebuild.android.nicebuild.playAudio.PlayAudioFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.SetupFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.SetupViewModel;
import com.zenlero.nicebuild.android.nicebuild.util.manager.WiFiSyncRecorderFilesManager;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.torsatec.penblesdk.Constants;
import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.ui.binding.FragmentPlayAudioBinding;
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentSetupBinding;
import app.playaudio.PlayAudioAction;
import app.wifi.WifiAgentImpl;
import app.wifi.BytesCallback;
import app.ble2.BleOperation;
import ble.DataCallback;
import transport.TransportManager;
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
import callback.OtaListener;
import io.reactivex.functions.Consumer;
import text.StringFormatter;
import threads.NamedThreadFactory;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import messaging.LinkResolver;
import messaging.ConfigCache;
import messaging.IntentResultHandler;
import app.util2.LiveDataUtils;
import coroutines.Builders;
import guard.SyncGuard;
import events.EventListeners;
import events.SyncEvent;
import tasks.AsyncResult;
import tasks.CompletionSource;
import tasks.TaskCallbacks;
import tasks.TaskContinuation;
import updates.UpdateListener;
import platform.DeviceSupport;

/**
 * One object serving many callback interfaces. Each constructor fixes kind and the runtime types
 * of first and second, and every method casts them back. Calling a method on an instance built for
 * a different kind throws ClassCastException. onResult(Exception), onEvent,
 * onResult(ResponsePacket), onRefresh and onTaskResult never check kind.
 */
public final class MultiplexCallback implements SwipeRefreshLayout.OnRefreshListener, Consumer, ResultCallback, SyncGuard.GuardedWork, EventListeners.EventListener, UpdateListener, TaskContinuation, TaskCallbacks, BytesCallback, DataCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Kind 4 queues every item on the batcher. Every other kind falls to the map branch, so only
     * the TransportManager constructors (kinds 4 and 5) may reach this method.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 4: {
                TransportManager transportManager = (TransportManager) this.first;
                Iterable items = (Iterable) this.second;
                transportManager.batcher.enqueueAll(items);
                return null;
            }
            default: {
                TransportManager transportManager = (TransportManager) this.first;
                Map items = (Map) this.second;
                for (Map.Entry entry : (Set<Map.Entry>) items.entrySet()) {
                    // Each entry is reported as a drop count for its key. A null or non-Integer
                    // value throws here and stops the remaining entries. An empty map reports
                    // nothing.
                    transportManager.reporter.reportDrop(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 1: {
                FragmentPlayAudioBinding playAudioBinding = (FragmentPlayAudioBinding) this.first;
                PlayAudioFragment playAudioFragment = (PlayAudioFragment) this.second;
                // Playback is stopped first, so the speed dispatched is the one read after
                // stopping.
                playAudioBinding.player.stopPlayback();
                playAudioFragment.getViewModel().dispatch(new PlayAudioAction.SetAudioPlaySpeed(playAudioBinding.player.getState().getSpeed()));
                return;
            }
            default: {
                SetupFragment setupFragment = (SetupFragment) this.first;
                FragmentSetupBinding setupBinding = (FragmentSetupBinding) this.second;
                FragmentActivity activity = setupFragment.requireActivity();
                // The switch still shows its state before the tap, so unchecked means the user is
                // turning location on. Turning it on with GPS off only shows the dialog and stores
                // nothing. Turning it off is always applied.
                if (!CommonUtilsKt.isGpsEnabled(activity) && !setupBinding.ssbRecordingLocation.getSwitchState()) {
                    TipsDialog tipsDialog = setupFragment.getTipsDialog();
                    tipsDialog.setTitleText(R.string.connect_LocationServicesNotTurnedOn);
                    tipsDialog.setMessageText(R.string.connect_YourPhonesLocationServiceIsTurnedOffYouNeedToTurnOnTheLocationServiceForiZYRECToAccessTheLocationToDisplayNearbyLocationInformationIfDisabledItWillNotDisplayLocationInformation);
                    tipsDialog.setCancelText(R.string.alert_Cancel);
                    tipsDialog.setSureText(R.string.connect_settings);
                    tipsDialog.setSureColor(R.color.blue_a400);
                    tipsDialog.setSureCallback(new SetupFragment.OpenLocationSettingsAction(setupFragment));
                    // The dialog is reused, so it is not shown a second time while already
                    // visible.
                    if (!tipsDialog.isShowing()) {
                        tipsDialog.show();
                    }
                } else {
                    SetupViewModel viewModel = setupFragment.getViewModel();
                    boolean checked = setupBinding.ssbRecordingLocation.getSwitchState();
                    // The new value is the inverse of the current switch state, e.g. checked=true
                    // stores false.
                    boolean recordLocation = !checked;
                    PreferencesUtil preferencesUtil = PreferencesUtil.getInstance();
                    // The preference is written before the view state changes, so both end with
                    // the same value.
                    preferencesUtil.getStore().putBoolean("recording_location_info_key", recordLocation);
                    // The analytics event is sent only when enabling, with the bound serial number
                    // as its parameter.
                    if (recordLocation) {
                        String serialNumber = PreferencesUtil.getInstance().getString("device_bind_sn_key");
                        FirebaseAnalyticsHelper analyticsHelper = FirebaseAnalyticsHelper.getInstance();
                        AnalyticsLogger.logEvent("devise_serial_number", serialNumber, analyticsHelper.analytics, "open_recording_position");
                    }
                    LiveDataUtils.INSTANCE.setReducedValue(viewModel.getMutableState(), new SetupViewModel.SetRecordingLocationSwitchStatus(recordLocation));
                }
                return;
            }
        }
    }

    /**
     * Kind 12 handles the Wi-Fi file sync stop reply. Every other kind parses an OTA push frame.
     */
    @Override
    public void onData(byte[] bytes) {
        FileSyncPacket fileSyncPacket = null;
        if (this.kind != 12) {
            OtaPushHelper otaPushHelper = (OtaPushHelper) this.first;
            BleOperation bleOperation = (BleOperation) this.second;
            // Only frames with port type 1 are handled. Other frames are logged and dropped.
            int portType = (int) TntBleCommUtils.b().readInt(8, bytes, 0);
            if (portType != 1) {
                Logger2.warn("OtaPushHelper", StringFormatter.format("portType miss match ", portType, "!=local:", 1));
                return;
            }
            // The command id follows the port type. Ids 50, 51 and 52 are handled and all others
            // are ignored.
            switch ((int) TntBleCommUtils.b().readInt(16, bytes, 1)) {
                case 50: {
                    AppFotaPushRsp appFotaPushRsp;
                    try {
                        appFotaPushRsp = new AppFotaPushRsp(bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // A reply whose uid differs from sizeHint belongs to another push and is
                    // ignored.
                    if (appFotaPushRsp.uid != otaPushHelper.sizeHint) {
                        return;
                    }
                    int status = appFotaPushRsp.status;
                    // A non-zero push status tears the transfer down before reporting. Sending is
                    // cleared, the file is closed and dropped, and the executor is shut down and
                    // cleared. A close failure is swallowed so the cleanup still completes.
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
                case 51: {
                    AppFotaPackFinishRsp appFotaPackFinishRsp;
                    try {
                        appFotaPackFinishRsp = new AppFotaPackFinishRsp(bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        appFotaPackFinishRsp = null;
                    }
                    // A parse failure, a uid mismatch or an interrupted push makes the finish
                    // reply a no-op.
                    if (appFotaPackFinishRsp != null && appFotaPackFinishRsp.uid == otaPushHelper.sizeHint && !otaPushHelper.interrupted) {
                        int result = appFotaPackFinishRsp.status;
                        // Status 2 leaves everything running and waits. Any other status ends the
                        // transfer and removes the pending request 52. Status 0 then calls
                        // onFinish, and any other value is reported as a device error.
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
                            if (result == 0) {
                                OtaListener otaListener = otaPushHelper.listener;
                                if (otaListener != null) {
                                    otaListener.onFinish();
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
                    // An end beyond fileSize is replaced by 0, not rejected. For example, fileSize
                    // 1000 with end 1200 gives the range start..0.
                    if (end > otaPushHelper.fileSize) {
                        end = 0L;
                    }
                    ExecutorService executorService = otaPushHelper.executor;
                    // While a loop is running with an open file, the new range is only stored in
                    // pendingStart and pendingEnd. No second executor is created.
                    if (executorService != null && !executorService.isShutdown() && otaPushHelper.file != null) {
                        otaPushHelper.pendingStart = start;
                        otaPushHelper.pendingEnd = end;
                        return;
                    }
                    Logger2.debug("OtaPushHelper", "StartSendFile.....");
                    // An interrupted push sends finish with 1 and aborts with the user-interrupt
                    // error instead of starting a loop.
                    if (otaPushHelper.sending) {
                        int interrupted = otaPushHelper.interrupted ? 1 : 0;
                        if (interrupted != 0) {
                            otaPushHelper.sendFinish(interrupted);
                            otaPushHelper.abort(Constants.OtaPushError.OTA_PUSH_ERROR_USER_INTERRUPT);
                            return;
                        }
                    }
                    otaPushHelper.startPos = start;
                    otaPushHelper.endPos = end;
                    // Checks the thread name format before it is used.
                    Object[] formatArgs = {0};
                    String.format(Locale.ROOT, "tnt-ble-fota-push-loops-pool-%d", formatArgs);
                    ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
                    AtomicLong threadCount = new AtomicLong(0L);
                    NamedThreadFactory namedThreadFactory = new NamedThreadFactory(defaultThreadFactory, "tnt-ble-fota-push-loops-pool-%d", threadCount, null, null, null);
                    // The pool has one thread, a queue of one and AbortPolicy. A submit while both
                    // the thread and the queue slot are busy throws RejectedExecutionException.
                    // Each new executor here receives only one task.
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(1), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
                    otaPushHelper.executor = threadPoolExecutor;
                    threadPoolExecutor.execute(new OtaSendTask(otaPushHelper));
                    return;
                }
                default:
                    return;
            }
        }
        WifiAgentImpl wifiAgent = (WifiAgentImpl) this.first;
        ResultCallback callback = (ResultCallback) this.second;
        // Command 13 is written unless packetLossStop is set. A parse failure still calls back,
        // but with null.
        if (!wifiAgent.packetLossStop) {
            wifiAgent.socketOperation.writeCommand(13);
        }
        try {
            fileSyncPacket = new FileSyncPacket(bytes);
        } catch (Exception e) {
            Logger2.error("WifiAgentImpl", e, "fileSyncStop Error");
        }
        // The callback may be null, in which case the parsed packet is discarded.
        if (callback != null) {
            callback.onResult(fileSyncPacket);
        }
    }

    @Override
    public void onResult(Exception exc) {
        // Kind 7 completes the source exactly once. A non-null exception wins over the captured
        // value.
        CompletionSource completionSource = (CompletionSource) this.first;
        com.google.firebase.crashlytics.internal.common.a_2 value = (com.google.firebase.crashlytics.internal.common.a_2) this.second;
        if (exc != null) {
            completionSource.setException(exc);
        } else {
            completionSource.setResult(value);
        }
    }

    @Override
    public void onEvent(SyncEvent syncEvent) {
        // Kind 6 forwards each event to both listeners in order. An exception from the first
        // listener skips the second.
        EventListeners.EventListener firstListener = (EventListeners.EventListener) this.first;
        EventListeners.EventListener secondListener = (EventListeners.EventListener) this.second;
        firstListener.onEvent(syncEvent);
        secondListener.onEvent(syncEvent);
    }

    @Override
    public Object onTaskComplete(AsyncResult task) {
        switch (this.kind) {
            // Redirects only when the device is supported and the task result is 402. Otherwise
            // the original task is returned unchanged. The result must be a non-null Integer.
            case 9: {
                Context context = (Context) this.first;
                Intent intent = (Intent) this.second;
                return DeviceSupport.isSupported() && ((Integer) task.getResult()).intValue() == 402
                        ? LinkResolver.resolve(context, intent).continueWith(Runnable::run, ModeDataSource.MODE_NINE)
                        : task;
            }
            case 10: {
                ConfigCache configCache = (ConfigCache) this.first;
                String key = (String) this.second;
                // Kind 10 removes the key while holding the cache's lock and passes the task
                // through unchanged.
                synchronized (configCache) {
                    configCache.entries.remove(key);
                    return task;
                }
            }
            default: {
                ConfigFetchHandler fetchHandler = (ConfigFetchHandler) this.first;
                Date date = (Date) this.second;
                // Fetch status codes written: -1 on success with the fetch time, 2 when throttled,
                // 1 for any other failure. A failed task without an exception writes nothing.
                if (task.isSuccessful()) {
                    ConfigMetadataClient configMetadataClient = fetchHandler.g;
                    synchronized (configMetadataClient.b) {
                        // apply() persists asynchronously. The metadata client's lock only
                        // serialises the edits made here.
                        configMetadataClient.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                    }
                } else {
                    Exception exception = task.getException();
                    if (exception != null) {
                        if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                            ConfigMetadataClient configMetadataClient = fetchHandler.g;
                            synchronized (configMetadataClient.b) {
                                configMetadataClient.a.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            ConfigMetadataClient configMetadataClient = fetchHandler.g;
                            synchronized (configMetadataClient.b) {
                                configMetadataClient.a.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                return task;
            }
        }
    }

    @Override
    public void onResult(ResponsePacket responsePacket) {
        WiFiSyncRecorderFilesManager filesManager = (WiFiSyncRecorderFilesManager) this.first;
        SyncingFile syncingFile = (SyncingFile) this.second;
        // Kind 3 expects a FileStatusPacket. Only status 0 opens the log file at the session's
        // record path. A null packet or any other status leaves it unopened.
        FileStatusPacket fileStatusPacket = (FileStatusPacket) responsePacket;
        Logger2 logger = Logger2.INSTANCE;
        logger.debug("返回结果: " + fileStatusPacket);
        logger.debug("准备同步录音文件");
        if (fileStatusPacket != null && fileStatusPacket.status == 0) {
            LogFileWriter.getInstance().open(filesManager.getRecordFilePath(syncingFile.sessionId));
        }
    }

    @Override
    public void onRefresh() {
        FileFragment fileFragment = (FileFragment) this.first;
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.second;
        // Kind 0 runs the refresh as a coroutine on the fragment's job, handing it the layout.
        Builders.launch$default(fileFragment.job, null, null, new FileFragment$onViewCreated$1$2$1$1(fileFragment, refreshLayout, null), 3, null);
    }

    public MultiplexCallback(Context first, Intent second) {
        this.kind = 9;
        this.first = first;
        this.second = second;
    }

    public MultiplexCallback(TransportManager first, Iterable second) {
        this.kind = 4;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 5 has no case of its own and is served by the default branch of execute.
     */
    public MultiplexCallback(TransportManager first, Map second) {
        this.kind = 5;
        this.first = first;
        this.second = second;
    }

    public MultiplexCallback(FileFragment first, SwipeRefreshLayout second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    public MultiplexCallback(SetupFragment first, FragmentSetupBinding second) {
        this.kind = 2;
        this.first = first;
        this.second = second;
    }

    public MultiplexCallback(WiFiSyncRecorderFilesManager first, SyncingFile second) {
        this.kind = 3;
        this.first = first;
        this.second = second;
    }

    public MultiplexCallback(ConfigFetchHandler first, Date second) {
        this.kind = 11;
        this.first = first;
        this.second = second;
    }

    public MultiplexCallback(FragmentPlayAudioBinding first, PlayAudioFragment second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    public MultiplexCallback(CompletionSource first, com.google.firebase.crashlytics.internal.common.a_2 second) {
        this.kind = 7;
        this.first = first;
        this.second = second;
    }

    public MultiplexCallback(EventListeners.EventListener first, EventListeners.EventListener second) {
        this.kind = 6;
        this.first = first;
        this.second = second;
    }

    public MultiplexCallback(WifiAgentImpl first, ResultCallback second) {
        this.kind = 12;
        this.first = first;
        this.second = second;
    }

    public MultiplexCallback(OtaPushHelper first, BleOperation second) {
        this.kind = 13;
        this.first = first;
        this.second = second;
    }

    public MultiplexCallback(ConfigCache first, String second) {
        this.kind = 10;
        this.first = first;
        this.second = second;
    }

    public MultiplexCallback(IntentResultHandler first, Intent second) {
        this.kind = 8;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 8 delegates the whole task result to the handler together with the captured intent.
     */
    @Override
    public void onTaskResult(AsyncResult task) {
        IntentResultHandler.handleResult((IntentResultHandler) this.first, (Intent) this.second, task);
    }
}
