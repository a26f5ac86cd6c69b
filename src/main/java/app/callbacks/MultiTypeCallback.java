package app.callbacks;

import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.zenlero.nicebuild.android.nicebuild.NiceBuildApplication;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.InformationButtonDialog;
import com.zenlero.nicebuild.android.nicebuild.dashboard.helpCenter.HelpCenterFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.helpCenter.ContactSupportAction;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.bindingGuide.BindingGuideFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.changePassword.ChangePasswordFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword.ForgetPasswordFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword.ForgetPasswordSuccessFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.aboutUs.AboutUsFragment;
import com.google.firebase.encoders.EncodingException;
import com.torsatec.penblesdk.Constants;

import app.ble2.PacketListener;
import cct.CctBackend;
import cctmodel.ServerResponse;
import contract.ChangePasswordEvent;
import cloudmessaging.RegistrationClient;
import cloudmessaging.TopicSyncQueue;
import app.audio.ClickableUnderlineSpan;
import app.audio.CommonUtilsKt;
import app.audio.MutablePair;
import content.ReceivedContent;
import content.ViewContent;
import crash.CrashLogger;
import crash.NativeComponent;
import crash.NativeComponentHolder;
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogInformationButtonBinding;
import deferred.ComponentProvider;
import deferred.LazyProvider;
import encoder.PayloadEncoder;
import eventmodel.EventContext;
import app.forgetpassword.CalibrationAction;
import input.CommitContent;
import input.CommitContentListener;
import json.JsonPayloadEncoder;
import messaging.MessagingProvider;
import torsatec.sdk.core.OtaPushHelper;
import app.messages.DeviceMessage;
import io.reactivex.functions.Consumer;
import reports.ReportUploader;
import storage.EventStore;
import storage.StoreQuery;
import storage.StoreTask;
import storage.StoreWorker;
import sync.SyncGuard;
import tasks.PendingResult;
import tasks.PendingResults;
import tasks.ResultContinuation;
import tasks.ResultListener;
import tasks.ValueContinuation;
import strings.StringBuilderFactory;
import upload.StartupRescheduler;
import upload.UploadScheduler;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import app.wifi.BytesCallback;
import app.wifi.WifiAgentImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.EventListener;

import zendesk.android.Zendesk;

/**
 * One callback type standing in for many listener interfaces. Each instance wraps a single target,
 * and each method casts that target to the type its kind expects. Calling a method that does not
 * match the instance's kind fails with a ClassCastException at the cast.
 */
public final class MultiTypeCallback implements CommitContentListener, Consumer, SyncGuard.GuardedSection, EventStore.Producer, EventStore.Transform, LazyProvider.ReadyHandler, ResultListener, ResultContinuation, ValueContinuation, BytesCallback, PacketListener, EventListener.Factory {
    // Selects which wrapped callback this instance runs; fixed by the constructor.
    public final int kind;
    /**
     * Its runtime type must match kind, because every method casts it without checking.
     */
    public final Object target;

    /**
     * Handles the device's reply to the Wi-Fi handshake.
     */
    @Override
    public void onData(byte[] data) {
        WifiAgentImpl wifiAgentImpl = (WifiAgentImpl) this.target;
        Handler handler = wifiAgentImpl.timeoutHandler;
        // Clears queued message 1 on the timeout handler before the reply is handled.
        handler.removeMessages(1);
        DeviceMessage message;
        // A reply that fails to parse is logged and then treated as a failed handshake instead of
        // being thrown.
        try {
            message = new DeviceMessage(data, 0);
        } catch (Exception e) {
            Logger2.e("WifiAgentImpl", e, "HandshakeReq");
            message = null;
        }
        if (message != null) {
            int status;
            if (message.type == 0) {
                status = message.status;
            } else {
                status = message.status;
            }
            // Only status 0 counts as success. Any other status, or data that would not parse,
            // falls through and marks the agent disconnected.
            if (status == 0) {
                wifiAgentImpl.connected = true;
                if (wifiAgentImpl.callback != null) {
                    // Work is posted only when a callback is set. If none is set, the connected
                    // flag is still updated.
                    BackgroundTaskHelper.submitTask(wifiAgentImpl, 6, "handshake_success");
                }
                return;
            }
        }
        // Reached on a parse failure or a nonzero status.
        wifiAgentImpl.connected = false;
        if (wifiAgentImpl.callback != null) {
            BackgroundTaskHelper.submitTask(wifiAgentImpl, 7, "handshake_fail");
        }
    }

    /**
     * Runs the click action for kinds 2 to 6. Any other kind is treated as an AboutUsFragment.
     */
    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 2: {
                HelpCenterFragment helpCenterFragment = (HelpCenterFragment) this.target;
                // With Zendesk enabled, the messaging screen is shown instead of the dialog.
                if (NiceBuildApplication.zendeskEnabled) {
                    CommonUtilsKt.instructionEvent(0);
                    MessagingProvider messaging = Zendesk.Companion.getInstance().messaging;
                    FragmentActivity activity = helpCenterFragment.requireActivity();
                    messaging.showMessaging(activity);
                } else {
                    InformationButtonDialog informationButtonDialog = helpCenterFragment.getInformationButtonDialog();
                    informationButtonDialog.setTitleText(R.string.voicefile_WarmPrompt);
                    ((DialogInformationButtonBinding) informationButtonDialog.binding).tvInformation.setText(R.string.need_more_help);
                    AppCompatTextView tvInformation = ((DialogInformationButtonBinding) informationButtonDialog.binding).tvInformation;
                    CharSequence text = tvInformation.getText();
                    SpannableString string = new SpannableString(text);
                    // Collect the range of every annotation in the text by its key.
                    LinkedHashMap map = new LinkedHashMap<>();
                    Object[] spans = string.getSpans(0, string.length(), Annotation.class);
                    int length = spans.length;
                    for (int i = 0; i < length; i++) {
                        Annotation annotation = (Annotation) spans[i];
                        String key = annotation.getKey();
                        Integer start = string.getSpanStart(annotation);
                        Integer end = string.getSpanEnd(annotation);
                        // Keys are unique. If two annotations share a key, the later range
                        // overwrites the earlier one but keeps the first one's iteration position.
                        map.put(key, new MutablePair<>(start, end));
                    }
                    Iterable iterable = map.entrySet();
                    for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
                        InformationButtonDialog.InformationSpanClick clickAction = new InformationButtonDialog.InformationSpanClick(entry,
                                informationButtonDialog);
                        // Each range gets a click handler, a color and bold text (StyleSpan 1 is
                        // Typeface.BOLD). Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at
                        // either edge is not covered.
                        string.setSpan(new ClickableUnderlineSpan(false, clickAction), ((Number) ((MutablePair) entry.getValue()).first).intValue(),
                                ((Number) ((MutablePair) entry.getValue()).second).intValue(), 33);
                        Context context = tvInformation.getContext();
                        int color = ContextCompat.getColor(context, R.color.purple_900);
                        string.setSpan(new ForegroundColorSpan(color),
                                ((Number) ((MutablePair) entry.getValue()).first).intValue(),
                                ((Number) ((MutablePair) entry.getValue()).second).intValue(), 33);
                        string.setSpan(new StyleSpan(1), ((Number) ((MutablePair) entry.getValue()).first).intValue(),
                                ((Number) ((MutablePair) entry.getValue()).second).intValue(), 33);
                    }
                    // Without LinkMovementMethod the clickable spans would not receive taps.
                    tvInformation.setMovementMethod(LinkMovementMethod.getInstance());
                    // The spans were added to a copy of the text, so the view only shows them
                    // after this call.
                    tvInformation.setText(string);
                    informationButtonDialog.setButtonText(R.string.alert_Ok);
                    informationButtonDialog.setOnConfirm(new ContactSupportAction(helpCenterFragment));
                    // Prevents a second show() while the dialog is already open.
                    if (!informationButtonDialog.isShowing()) {
                        informationButtonDialog.show();
                    }
                }
                return;
            }
            case 3: {
                BindingGuideFragment bindingGuideFragment = (BindingGuideFragment) this.target;
                NavigationHelper.navigate(R.id.action_bindingGuideFragment_to_deviceConnectionFragment, NavHostFragment.findNavController(bindingGuideFragment));
                return;
            }
            case 4: {
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) this.target;
                changePasswordFragment.getViewModel().onDispatch(ChangePasswordEvent.Submit.INSTANCE);
                return;
            }
            case 5: {
                ForgetPasswordFragment forgetPasswordFragment = (ForgetPasswordFragment) this.target;
                forgetPasswordFragment.getViewModel().onDispatch(CalibrationAction.CalibrationCancel.INSTANCE);
                return;
            }
            case 6: {
                final ForgetPasswordSuccessFragment forgetPasswordSuccessFragment = (ForgetPasswordSuccessFragment) this.target;
                NavHostFragment.findNavController(forgetPasswordSuccessFragment).popBackStack(R.id.loginFragment, false);
                return;
            }
            default: {
                AboutUsFragment aboutUsFragment = (AboutUsFragment) this.target;
                // Ten taps, each within 300 ms of the previous one, open the log center.
                if (System.currentTimeMillis() - aboutUsFragment.timestamp < 300) {
                    aboutUsFragment.index++;
                    // index counts quick gaps, not taps. The first tap of a run resets it to 0, so
                    // the eleventh quick tap reaches 10. Further quick taps do not navigate again
                    // until a slow tap resets the count.
                    if (aboutUsFragment.index == 10) {
                        NavigationHelper.navigate(R.id.action_global_logCenterFragment, NavHostFragment.findNavController(aboutUsFragment));
                    }
                } else {
                    aboutUsFragment.index = 0;
                }
                // Updated on every tap, so each gap is measured from the previous tap and not from
                // the first.
                aboutUsFragment.timestamp = System.currentTimeMillis();
                return;
            }
        }
    }

    /**
     * Kind 8 posts a request and maps the outcome to a Response. Every other kind groups cursor
     * rows into the target map. Checked exceptions leave through sneakyThrow.
     */
    @Override
    public Object apply(Object obj) {
        try {
            switch (this.kind) {
                case 8: {
                    CctBackend backend = (CctBackend) this.target;
                    CctBackend.Request request = (CctBackend.Request) obj;
                    androidx.activity.k_2.b("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // Connect timeout is fixed at 30 000 ms; the read timeout comes from the
                    // backend.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeoutMillis);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed here. A 301, 302 or 307 is returned with its
                    // Location URL instead.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.3"));
                    // The body below is gzip-compressed, which matches this header.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String str = request.apiKey;
                    // The key header is sent only when the request carries one.
                    if (str != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
                    }
                    // Closing the gzip stream at the end of this block writes its trailer before
                    // the response code is read.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                            OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        PayloadEncoder encoder = backend.encoder;
                        com.google.android.datatransport.cct.internal.g_2 payload = request.payload;
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                        ((JsonPayloadEncoder) encoder).encode(payload, bufferedWriter);
                    } catch (ConnectException | UnknownHostException e) {
                        androidx.activity.k_2.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctBackend.Response(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        androidx.activity.k_2.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctBackend.Response(400, null, 0L);
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    androidx.activity.k_2.g("CctTransportBackend", "Status Code: " + responseCode);
                    androidx.activity.k_2.g("CctTransportBackend",
                            "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    androidx.activity.k_2.g("CctTransportBackend",
                            "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    // Any status other than 200 or a redirect is returned with no URL and a
                    // next-request delay of 0.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new CctBackend.Response(responseCode, null, 0L);
                        }
                        try (InputStream inputStream = httpURLConnection.getInputStream();
                                InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                            long nextRequestMillis = ((ServerResponse) com.google.android.datatransport.cct.internal.j_2.a(new BufferedReader(new InputStreamReader(gZIPInputStream)))).nextRequestMillis;
                            return new CctBackend.Response(responseCode, null, nextRequestMillis);
                        }
                    }
                    return new CctBackend.Response(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                }
                default: {
                    // Column 0 keys the map, and columns 1 and 2 build one MetadataEntry. Rows
                    // sharing a key go into one set, created the first time that key appears. The
                    // cursor is read to its end.
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    while (cursor.moveToNext()) {
                        long j = cursor.getLong(0);
                        Set set = (Set) map.get(j);
                        if (set == null) {
                            set = new HashSet();
                            map.put(j, set);
                        }
                        set.add(new EventStore.MetadataEntry(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions escape a method that does not declare them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A res of 0 means the command went out.
     */
    @Override
    public void onPacket(byte[] data, int res) {
        switch (this.kind) {
            case 24: {
                OtaPushHelper otaPushHelper = (OtaPushHelper) this.target;
                // Kind 24 aborts on the first failed send.
                if (res != 0) {
                    otaPushHelper.abort(Constants.OtaPushError.OTA_PUSH_ERROR_SEND_BLE_COMMAND_FAIL);
                }
                return;
            }
            default: {
                OtaPushHelper.CommandRetry commandRetry = (OtaPushHelper.CommandRetry) this.target;
                // Cleared before anything else, so a failed send never leaves the retry marked as
                // queued.
                commandRetry.queued = false;
                if (res != 0) {
                    OtaPushHelper otaPushHelper = commandRetry.helper;
                    // Aborts only once 5 attempts have been made and the helper is not already
                    // interrupted. Fewer attempts do nothing here.
                    if (!otaPushHelper.interrupted && commandRetry.attempts >= 5) {
                        otaPushHelper.abort(Constants.OtaPushError.OTA_PUSH_ERROR_SEND_BLE_COMMAND_FAIL);
                    }
                }
                return;
            }
        }
    }

    /**
     * Ignores the incoming value and completes with the stored response.
     */
    @Override
    public PendingResult chain(Object value) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 response = (com.google.firebase.remoteconfig.internal.a_2.a_3) this.target;
        return PendingResults.forValue(response);
    }

    public boolean onCommitContent(CommitContent content, int flags, Bundle bundle) {
        View view = (View) this.target;
        int sdk = Build.VERSION.SDK_INT;
        boolean handled = false;
        // Flag 1 is INPUT_CONTENT_GRANT_READ_URI_PERMISSION, honoured from API 25. If the
        // permission request fails, the content is rejected and false is returned.
        if (sdk >= 25 && (flags & 1) != 0) {
            try {
                content.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return handled;
            }
            InputContentInfo info = (InputContentInfo) content.impl.getInfo();
            // The caller's bundle is copied rather than modified before the info is added.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        ClipData data = new ClipData(content.impl.getDescription(), new ClipData.Item(content.impl.getContentUri()));
        ReceivedContent.Builder builder;
        // API 31 and later use the platform builder; older versions use the compat one.
        if (sdk >= 31) {
            builder = new ReceivedContent.PlatformBuilder(data, 2);
        } else {
            builder = new ReceivedContent.CompatBuilder(data, 2);
        }
        builder.setLinkUri(content.impl.getLinkUri());
        builder.setExtras(bundle);
        // A null remainder means the view consumed all of the content. Any leftover means this
        // returns false.
        if (ViewContent.receive(view, builder.build()) == null) {
            handled = true;
        }
        return handled;
    }

    @Override
    public void onReady(ComponentProvider provider) {
        NativeComponentHolder holder = (NativeComponentHolder) this.target;
        // Level 3 is Log.DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        holder.component.set((NativeComponent) provider.get());
    }

    /**
     * Kinds 9 to 11 run their target directly. Any other kind reschedules every context loaded
     * from the store.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 9:
                return ((StoreTask) this.target).perform();
            case 10:
                ((UploadScheduler) this.target).store.cleanUp();
                return null;
            case 11:
                return ((StoreQuery) this.target).run();
            default: {
                StartupRescheduler rescheduler = (StartupRescheduler) this.target;
                for (EventContext eventContext : rescheduler.store.loadContexts()) {
                    rescheduler.scheduler.schedule(eventContext, 1);
                }
                return null;
            }
        }
    }

    /**
     * Kind 20 completes the operation. Any other kind cancels the future without interrupting a
     * running task.
     */
    @Override
    public void onResult(PendingResult result) {
        switch (this.kind) {
            case 20:
                ((TopicSyncQueue.PendingOperation) this.target).complete();
                return;
            case 21:
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    /**
     * Kind 17 returns a Boolean for whether the report was enqueued. Kind 18 only releases the
     * latch. Any other kind turns a registration reply into a string or an IOException.
     */
    @Override
    public Object then(PendingResult result) {
        try {
            switch (this.kind) {
                case 17: {
                    boolean enqueued;
                    if (result.isSuccessful()) {
                        com.google.firebase.crashlytics.internal.common.a_2 report = (com.google.firebase.crashlytics.internal.common.a_2) result.getResult();
                        CrashLogger logger = CrashLogger.DEFAULT;
                        logger.debug(StringBuilderFactory.create("Crashlytics report successfully enqueued to DataTransport: ").append(report.c())
                                .toString());
                        File file = report.b();
                        // The file is deleted only after a successful enqueue. A failed delete is
                        // just logged and still counts as enqueued.
                        if (file.delete()) {
                            logger.debug(StringBuilderFactory.create("Deleted report file: ").append(file.getPath()).toString());
                        } else {
                            logger.warn(StringBuilderFactory.create("Crashlytics could not delete report file: ").append(file.getPath())
                                    .toString());
                        }
                        enqueued = true;
                    } else {
                        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                                result.getException());
                        enqueued = false;
                    }
                    return enqueued;
                }
                case 18:
                    ((CountDownLatch) this.target).countDown();
                    return null;
                default: {
                    Bundle bundle = (Bundle) result.getResultOrThrow(IOException.class);
                    String message = "SERVICE_NOT_AVAILABLE";
                    // registration_id wins over unregistered. An "RST" error becomes
                    // INSTANCE_ID_RESET. A null bundle, or one with none of these keys, ends as
                    // SERVICE_NOT_AVAILABLE.
                    if (bundle != null) {
                        String registrationId = bundle.getString("registration_id");
                        if (registrationId != null) {
                            return registrationId;
                        }
                        String unregistered = bundle.getString("unregistered");
                        if (unregistered != null) {
                            return unregistered;
                        }
                        String error = bundle.getString("error");
                        if ("RST".equals(error)) {
                            message = "INSTANCE_ID_RESET";
                        } else if (error != null) {
                            message = error;
                        } else {
                            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        }
                    }
                    throw new IOException(message);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public MultiTypeCallback(SQLiteDatabase database) {
        this.kind = 14;
        this.target = database;
    }

    public MultiTypeCallback(View view) {
        this.kind = 1;
        this.target = view;
    }

    public MultiTypeCallback(UploadScheduler uploadScheduler) {
        this.kind = 10;
        this.target = uploadScheduler;
    }

    public MultiTypeCallback(StartupRescheduler rescheduler) {
        this.kind = 12;
        this.target = rescheduler;
    }

    public MultiTypeCallback(StoreQuery storeQuery) {
        this.kind = 11;
        this.target = storeQuery;
    }

    public MultiTypeCallback(StoreTask storeTask) {
        this.kind = 9;
        this.target = storeTask;
    }

    public MultiTypeCallback(StoreWorker storeWorker) {
        this.kind = 13;
        this.target = storeWorker;
    }

    public MultiTypeCallback(HelpCenterFragment helpCenterFragment) {
        this.kind = 2;
        this.target = helpCenterFragment;
    }

    public MultiTypeCallback(BindingGuideFragment bindingGuideFragment) {
        this.kind = 3;
        this.target = bindingGuideFragment;
    }

    public MultiTypeCallback(ChangePasswordFragment changePasswordFragment) {
        this.kind = 4;
        this.target = changePasswordFragment;
    }

    public MultiTypeCallback(ForgetPasswordFragment forgetPasswordFragment) {
        this.kind = 5;
        this.target = forgetPasswordFragment;
    }

    public MultiTypeCallback(ForgetPasswordSuccessFragment forgetPasswordSuccessFragment) {
        this.kind = 6;
        this.target = forgetPasswordSuccessFragment;
    }

    public MultiTypeCallback(AboutUsFragment aboutUsFragment) {
        this.kind = 7;
        this.target = aboutUsFragment;
    }

    public MultiTypeCallback(com.google.firebase.remoteconfig.internal.a_2.a_3 response) {
        this.kind = 22;
        this.target = response;
    }

    public MultiTypeCallback(Map map) {
        this.kind = 15;
        this.target = map;
    }

    public MultiTypeCallback(CountDownLatch latch) {
        this.kind = 18;
        this.target = latch;
    }

    public MultiTypeCallback(ScheduledFuture future) {
        this.kind = 21;
        this.target = future;
    }

    public MultiTypeCallback(EventListener eventListener) {
        this.kind = 26;
        this.target = eventListener;
    }

    public MultiTypeCallback(NativeComponentHolder holder) {
        this.kind = 16;
        this.target = holder;
    }

    public MultiTypeCallback(CctBackend backend) {
        this.kind = 8;
        this.target = backend;
    }

    public MultiTypeCallback(WifiAgentImpl wifiAgentImpl) {
        this.kind = 23;
        this.target = wifiAgentImpl;
    }

    public MultiTypeCallback(OtaPushHelper.CommandRetry commandRetry) {
        this.kind = 25;
        this.target = commandRetry;
    }

    public MultiTypeCallback(OtaPushHelper otaPushHelper) {
        this.kind = 24;
        this.target = otaPushHelper;
    }

    public MultiTypeCallback(ReportUploader reportUploader) {
        this.kind = 17;
        this.target = reportUploader;
    }

    public MultiTypeCallback(TopicSyncQueue.PendingOperation pendingOperation) {
        this.kind = 20;
        this.target = pendingOperation;
    }

    public MultiTypeCallback(RegistrationClient registrationClient) {
        this.kind = 19;
        this.target = registrationClient;
    }

    @Override
    public EventListener create(Call call) {
        return (EventListener) this.target;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable passes through unchanged and nothing is ever
        // returned.
        throw (T) thrown;
    }
}
