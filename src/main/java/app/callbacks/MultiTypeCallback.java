/*
 * Routes callbacks from several sources to one target object, with the integer kind set by the
 * constructor deciding which behaviour runs and what target is cast to. As an RxJava Consumer,
 * accept drives screen actions for the help center, binding guide, password and about screens. As
 * a BytesCallback, onData judges a Wi-Fi handshake reply and reports it through
 * BackgroundTaskHelper. As a PacketListener, onPacket reacts to BLE command send results during an
 * OTA push. No method checks kind against the interface being called, so an instance must only be
 * registered where its constructor's target matches that method.
 */
package app.callbacks;

import android.content.Context;
import android.os.Handler;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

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
import com.torsatec.penblesdk.Constants;

import app.ble2.PacketListener;
import contract.ChangePasswordEvent;
import app.audio.ClickableUnderlineSpan;
import app.audio.CommonUtilsKt;
import app.audio.MutablePair;
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogInformationButtonBinding;
import app.forgetpassword.CalibrationAction;
import messaging.MessagingProvider;
import torsatec.sdk.core.OtaPushHelper;
import app.messages.DeviceMessage;
import io.reactivex.functions.Consumer;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import app.wifi.BytesCallback;
import app.wifi.WifiAgentImpl;

import java.util.LinkedHashMap;
import java.util.Map;

import zendesk.android.Zendesk;

public final class MultiTypeCallback implements Consumer, BytesCallback, PacketListener {
    // Selects which wrapped callback this instance runs; fixed by the constructor.
    public final int kind;
    /**
     * Each branch casts this to its own concrete type, so its class must match kind or the running
     * branch throws ClassCastException.
     */
    public final Object target;

    /**
     * Judges a handshake reply for the WifiAgentImpl held in target: it updates the connected flag
     * and, when a callback is set, queues task code 6 on success or 7 on failure.
     */
    @Override
    public void onData(byte[] data) {
        WifiAgentImpl wifiAgentImpl = (WifiAgentImpl) this.target;
        Handler handler = wifiAgentImpl.timeoutHandler;
        // Drops any pending message with what code 1 from the timeout handler before the reply is
        // judged, so the handler no longer runs it once a reply has arrived.
        handler.removeMessages(1);
        DeviceMessage message;
        try {
            // A payload that fails to parse is logged and then treated like a failed handshake
            // below.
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
            // Only status 0 counts as success: it sets connected, queues task 6 named
            // handshake_success and returns before the failure path.
            if (status == 0) {
                wifiAgentImpl.connected = true;
                if (wifiAgentImpl.callback != null) {
                    BackgroundTaskHelper.submitTask(wifiAgentImpl, 6, "handshake_success");
                }
                return;
            }
        }
        // Reached for an unparsable message or any nonzero status; connected is cleared even when
        // no callback is set.
        wifiAgentImpl.connected = false;
        if (wifiAgentImpl.callback != null) {
            BackgroundTaskHelper.submitTask(wifiAgentImpl, 7, "handshake_fail");
        }
    }

    @Override
    public void accept(Object obj) {
        // Only kinds 2 to 6 have their own cases; every other kind, including 7, falls into
        // default, which expects an AboutUsFragment.
        switch (this.kind) {
            case 2: {
                HelpCenterFragment helpCenterFragment = (HelpCenterFragment) this.target;
                // With the messaging flag set, an instruction event is recorded and the messaging
                // screen opens on the fragment's activity; otherwise the fragment's information
                // dialog is built and shown.
                if (NiceBuildApplication.zendeskEnabled) {
                    CommonUtilsKt.instructionEvent(0);
                    MessagingProvider messaging = Zendesk.Companion.getInstance().messaging;
                    FragmentActivity activity = helpCenterFragment.requireActivity();
                    messaging.showMessaging(activity);
                } else {
                    InformationButtonDialog informationButtonDialog = helpCenterFragment.informationButtonDialog;
                    informationButtonDialog.setTitleText(R.string.voicefile_WarmPrompt);
                    ((DialogInformationButtonBinding) informationButtonDialog.binding).tvInformation.setText(R.string.need_more_help);
                    // Reading the text back after setting it from the resource gives the styled
                    // text whose Annotation spans are scanned below.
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
                        // A repeated key keeps its first position in iteration order but takes the
                        // range of the last annotation with that key.
                        map.put(key, new MutablePair<>(start, end));
                    }
                    Iterable iterable = map.entrySet();
                    for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
                        // Each annotated range gets three spans over the same start and end: a
                        // click handler bound to the entry and dialog, purple text colour, and
                        // bold style (StyleSpan 1 is Typeface.BOLD); flag 33 is
                        // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
                        // covered.
                        InformationButtonDialog.InformationSpanClick clickAction = new InformationButtonDialog.InformationSpanClick(entry,
                                informationButtonDialog);
                        string.setSpan(new ClickableUnderlineSpan(false, clickAction), ((Number) ((MutablePair) entry.getValue()).getFirst()).intValue(),
                                ((Number) ((MutablePair) entry.getValue()).getSecond()).intValue(), 33);
                        Context context = tvInformation.getContext();
                        int color = ContextCompat.getColor(context, R.color.purple_900);
                        string.setSpan(new ForegroundColorSpan(color),
                                ((Number) ((MutablePair) entry.getValue()).getFirst()).intValue(),
                                ((Number) ((MutablePair) entry.getValue()).getSecond()).intValue(), 33);
                        string.setSpan(new StyleSpan(1), ((Number) ((MutablePair) entry.getValue()).getFirst()).intValue(),
                                ((Number) ((MutablePair) entry.getValue()).getSecond()).intValue(), 33);
                    }
                    // LinkMovementMethod lets the text view pass taps on span ranges to clickable
                    // spans; the spannable is set afterwards so the new spans are the ones shown.
                    tvInformation.setMovementMethod(LinkMovementMethod.getInstance());
                    tvInformation.setText(string);
                    informationButtonDialog.setButtonText(R.string.alert_Ok);
                    informationButtonDialog.setOnConfirm(new ContactSupportAction(helpCenterFragment));
                    // The check keeps a repeated accept from calling show on a dialog that is
                    // already on screen.
                    if (!informationButtonDialog.isShowing()) {
                        informationButtonDialog.show();
                    }
                }
                return;
            }
            case 3: {
                BindingGuideFragment bindingGuideFragment = (BindingGuideFragment) this.target;
                // Moves from the binding guide to the device connection destination with an empty
                // argument bundle.
                NavigationHelper.navigate(R.id.action_bindingGuideFragment_to_deviceConnectionFragment, NavHostFragment.findNavController(bindingGuideFragment));
                return;
            }
            case 4: {
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) this.target;
                // Only dispatches the Submit event to the view model; no fields are read here.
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
                // With inclusive false, every entry above loginFragment is popped and
                // loginFragment stays on top; if it is not on the back stack nothing is popped,
                // and the returned false is ignored here.
                NavHostFragment.findNavController(forgetPasswordSuccessFragment).popBackStack(R.id.loginFragment, false);
                return;
            }
            default: {
                AboutUsFragment aboutUsFragment = (AboutUsFragment) this.target;
                // Ten taps, each within 300 ms of the previous one, open the log center.
                if (System.currentTimeMillis() - aboutUsFragment.timestamp < 300) {
                    aboutUsFragment.index++;
                    // Trace: a tap 300 ms or more after the last one resets index to 0, so ten
                    // further taps each under 300 ms apart are needed, the tenth bringing index to
                    // 10 and navigating; an eleventh quick tap makes 11 and does not navigate
                    // again, and timestamp is refreshed on every tap whichever branch ran.
                    if (aboutUsFragment.index == 10) {
                        NavigationHelper.navigate(R.id.action_global_logCenterFragment, NavHostFragment.findNavController(aboutUsFragment));
                    }
                } else {
                    aboutUsFragment.index = 0;
                }
                aboutUsFragment.timestamp = System.currentTimeMillis();
                return;
            }
        }
    }

    // Kinds 8 (CctTransportBackend request) and 15 (event metadata cursor): library-internal cases of
    // datatransport, taken from the library jar.

    @Override
    public void onPacket(byte[] data, int res) {
        // Receives the result code of a sent packet; neither case reads data, and any nonzero res
        // counts as a send failure.
        switch (this.kind) {
            case 24: {
                OtaPushHelper otaPushHelper = (OtaPushHelper) this.target;
                // Kind 24 aborts the whole push on the first failed send.
                if (res != 0) {
                    otaPushHelper.abort(Constants.OtaPushError.OTA_PUSH_ERROR_SEND_BLE_COMMAND_FAIL);
                }
                return;
            }
            default: {
                OtaPushHelper.CommandRetry commandRetry = (OtaPushHelper.CommandRetry) this.target;
                // The retry is marked not queued on every result, success or failure.
                commandRetry.queued = false;
                if (res != 0) {
                    OtaPushHelper otaPushHelper = commandRetry.helper;
                    // Aborts only when the push is not already interrupted and this failure is the
                    // fifth attempt or later: attempts 4 gives 4 + 1 = 5 and aborts, attempts 3
                    // gives 4 and does not abort here.
                    if (!otaPushHelper.interrupted && commandRetry.attempts + 1 >= 5) {
                        otaPushHelper.abort(Constants.OtaPushError.OTA_PUSH_ERROR_SEND_BLE_COMMAND_FAIL);
                    }
                }
                return;
            }
        }
    }

    // Kinds 1 (InputConnectionCompat commit content, androidx core), 9 to 14 (datatransport store and
    // upload scheduler), 16 and 17 (Crashlytics), 18 to 21 (Firebase Messaging and GMS tasks), 22
    // (Remote Config) and 26 (OkHttp EventListener factory): library-internal cases, taken from the
    // library jars.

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

    /**
     * Kind 23 only matters to onData, which casts target without reading kind.
     */
    public MultiTypeCallback(WifiAgentImpl wifiAgentImpl) {
        this.kind = 23;
        this.target = wifiAgentImpl;
    }

    /**
     * Kinds 24 and 25 pick the two onPacket branches; 25 is reached through default, so any kind
     * other than 24 is treated there as a CommandRetry.
     */
    public MultiTypeCallback(OtaPushHelper.CommandRetry commandRetry) {
        this.kind = 25;
        this.target = commandRetry;
    }

    public MultiTypeCallback(OtaPushHelper otaPushHelper) {
        this.kind = 24;
        this.target = otaPushHelper;
    }
}
