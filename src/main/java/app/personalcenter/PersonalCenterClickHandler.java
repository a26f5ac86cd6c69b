/*
 * Routes clicks from the personal center screen: each instance holds the PersonalCenterFragment
 * and a fixed index, and every Unit it receives as an RxJava Consumer runs the single action that
 * index selects. Most indices only navigate from the home graph with the fragment's NavController,
 * to the sync description, personal information, web help, setup or about screens, or open the
 * messaging screen. Index 0 handles leaving guest mode. Index 3 picks a device screen or asks for
 * Bluetooth permissions. Indices 6 to 8 mark the view model loaded before calling
 * checkAndNavigate. The index is read on every call, so one class serves many buttons.
 */
package app.personalcenter;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.permissionx.guolindev.PermissionMediator;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper;
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.UserBindDevice;
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper;
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsButtonDialog;
import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.PersonalCenterFragment;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel;
import com.zenlero.nicebuild.android.nicebuild.util.helper.CloudBoundDeviceHelper;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;
import com.zenlero.nicebuild.android.nicebuild.webview.WebViewUrl;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.image.loading.ImageLoader;
import app.audio.RationaleDialogHandler;
import app.audio.NoOpPermissionDenied;
import app.sync.actions.JsonUtils;

import home.HomeToMyDeviceDirections;
import home.HomeToWebViewDirections;

import messaging.MessagingProvider;

import androidx.navigation.ActionOnlyNavDirections;

import com.permissionx.guolindev.request.PermissionBuilder;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import zendesk.android.Zendesk;

/**
 * Meant to be created once per button; accept reads the stored index on each emission rather than
 * keeping any per-click state.
 */
public final class PersonalCenterClickHandler implements Consumer {
    /**
     * Fixed at construction; 0 to 9 pick the matching case, and any other value, including a
     * negative one, runs the default branch.
     */
    public final int index;
    public final PersonalCenterFragment fragment;

    @Override
    public final void accept(Object obj) {
        switch (index) {
            case 0:
                PersonalCenterFragment fragment = this.fragment;
                // The payload carries no data and is only cast, so an emission that is not a Unit
                // throws ClassCastException.
                Unit it = (Unit) obj;
                int i = PersonalCenterFragment.DEFAULT_INDEX;
                // Throws if the fragment reference is null, before any action runs; every branch
                // repeats this check.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                GuestModeHelper.Companion companion = GuestModeHelper.Companion;
                // Only a guest user gets any effect; for a signed-in user this branch returns
                // without doing anything.
                if (GuestModeHelper.Companion.getInstance().getGuestMode()) {
                    RecorderManager.Companion recorderManager = RecorderManager.Companion;
                    // A bound TORSATEC device blocks the switch to log-in: the dialog explains why
                    // and the sign-out event is not posted.
                    if (RecorderManager.getInstance().isBound(VendorGenreModel.TORSATEC)) {
                        TipsButtonDialog tipsButtonDialog = fragment.tipsDialog;
                        // tipsDialog must be set before clicks arrive; otherwise this throws an
                        // uninitialized-property exception naming mTipsButtonDialog.
                        if (tipsButtonDialog == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mTipsButtonDialog");
                            throw null;
                        }
                        tipsButtonDialog.setTitleText(R.string.mine_TheDeviceIsNotUnbound);
                        tipsButtonDialog.setIconResource(R.drawable.ic_img_notice_shutdown);
                        tipsButtonDialog.setMessageText(R.string.mine_ThereAreStillUnboundDevicesInGuestModePleaseUnbindThemBeforeLoggingIn);
                        tipsButtonDialog.setButtonText(R.string.voicefile_GotIt);
                        // The confirm listener does nothing, so confirming the dialog leads to no
                        // further step from this handler.
                        tipsButtonDialog.setOnConfirmListener(() -> Unit.INSTANCE);
                        // Checking isShowing keeps repeated clicks from calling show on a dialog
                        // that is already visible.
                        if (!tipsButtonDialog.isShowing()) {
                            tipsButtonDialog.show();
                            return;
                        }
                        return;
                    }
                    Objects.requireNonNull(GuestModeHelper.Companion.getInstance());
                    // The guest-mode flag is set before the sign_out event is posted, so handlers
                    // of that event can already read it.
                    GuestModeHelper.Companion.setGuestModeFlag(true);
                    FirebaseAnalyticsHelper.Companion companion3 = FirebaseAnalyticsHelper.Companion;
                    FirebaseAnalyticsHelper.getInstance().analytics.logEvent("visitor_to_log_in", new Bundle());
                    // Posting TRUE under the sign_out key hands control to the bus subscribers;
                    // this handler does not navigate itself.
                    LiveEventBus.get("sign_out").post(Boolean.TRUE);
                    return;
                }
                return;
            case 1:
                PersonalCenterFragment fragment2 = this.fragment;
                Unit it2 = (Unit) obj;
                int i2 = PersonalCenterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                ImageLoader.findNavController(fragment2).navigate(new ActionOnlyNavDirections(R.id.action_homeFragment_to_multiTerminalSynchronizationDescriptionFragment));
                return;
            case 2:
                PersonalCenterFragment fragment3 = this.fragment;
                Unit it3 = (Unit) obj;
                int i3 = PersonalCenterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                ImageLoader.findNavController(fragment3).navigate(new ActionOnlyNavDirections(R.id.action_homeFragment_to_personalInformationFragment));
                return;
            case 3:
                PersonalCenterFragment fragment4 = this.fragment;
                Unit it4 = (Unit) obj;
                int i4 = PersonalCenterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                RecorderManager.Companion recorderManager2 = RecorderManager.Companion;
                // While the TORSATEC recorder is busy, the click does nothing.
                if (!RecorderManager.getInstance().isBusy(VendorGenreModel.TORSATEC)) {
                    // Checks run in a fixed order: a locally bound device wins, then any
                    // cloud-bound device, and only with neither are permissions requested for a
                    // new search.
                    if (RecorderManager.getInstance().isBound(VendorGenreModel.TORSATEC)) {
                        NavController findNavController = ImageLoader.findNavController(fragment4);
                        PreferencesUtil.Companion companion4 = PreferencesUtil.Companion;
                        // The serial number saved under device_bind_sn_key is the only stored
                        // field passed on; the other UserBindDevice arguments are two empty
                        // strings and -1.
                        String continuousSelectItemSn = PreferencesUtil.getInstance().getString("device_bind_sn_key");
                        findNavController.navigate(new HomeToMyDeviceDirections(new UserBindDevice("", "", -1, continuousSelectItemSn)));
                        return;
                    }
                    CloudBoundDeviceHelper.Companion cloudBoundDeviceHelper = CloudBoundDeviceHelper.Companion;
                    // Throws NullPointerException if the helper has no instance.
                    Objects.requireNonNull(CloudBoundDeviceHelper.getInstance());
                    PreferencesUtil.Companion companion5 = PreferencesUtil.Companion;
                    // The cloud device list is parsed from its stored JSON on every click; a
                    // stored list of two devices gives size 2 and opens the second device screen,
                    // while an empty list falls through to the permission request.
                    if (((ArrayList) JsonUtils.parseList(PreferencesUtil.getInstance().getString("cloud_bound_devices_key"), UserBindDevice.class)).size() > 0) {
                        ImageLoader.findNavController(fragment4).navigate(new ActionOnlyNavDirections(R.id.action_homeFragment_to_myDeviceSecondFragment));
                        return;
                    }
                    String string = fragment4.getString(R.string.alert_TheFollowingPermissionsAreRequiredToUseTheSearchForNearbyBluetoothDevices);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.alert…orNearbyBluetoothDevices)");
                    // Android 12 and later use the Bluetooth permissions, older versions need location access
                    String[] permissions = Build.VERSION.SDK_INT >= 31 ? new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT"} : new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
                    // The PermissionX builder is created on the fragment with a copy of the chosen
                    // array: three Bluetooth permissions or two location permissions.
                    PermissionBuilder permissionBuilder = new PermissionMediator((Fragment) fragment4).permissions(Arrays.copyOf(permissions, permissions.length));
                    permissionBuilder.setDialogTintColor(Color.parseColor("#1972e8"), Color.parseColor("#8ab6f5"));
                    // With this true, RationaleDialogHandler shows the reason text before the
                    // system prompt appears, not only after a denial.
                    permissionBuilder.explainReasonBeforeRequest = true;
                    permissionBuilder.explainReasonCallbackWithBeforeParam = new RationaleDialogHandler(string, fragment4);
                    permissionBuilder.forwardToSettingsCallback = NoOpPermissionDenied.INSTANCE;
                    // The outcome is delivered to PermissionResultListener with this fragment;
                    // accept returns at once without waiting for it.
                    permissionBuilder.request(new PermissionResultListener(fragment4));
                    return;
                }
                return;
            case 4:
                PersonalCenterFragment fragment5 = this.fragment;
                Unit it5 = (Unit) obj;
                int i5 = PersonalCenterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                // Opens the in-app web view at the USING_HELP address.
                ImageLoader.findNavController(fragment5).navigate(new HomeToWebViewDirections(WebViewUrl.USING_HELP));
                return;
            case 5:
                Fragment fragment6 = this.fragment;
                Unit it6 = (Unit) obj;
                int i6 = PersonalCenterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment6, "this$0");
                // Shows the Zendesk messaging screen on the fragment's activity; requireActivity
                // throws if the fragment is not attached.
                MessagingProvider messaging = Zendesk.Companion.getInstance().messaging;
                FragmentActivity requireActivity = fragment6.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                messaging.showMessaging(requireActivity);
                return;
            case 6:
                PersonalCenterFragment fragment7 = this.fragment;
                Unit it7 = (Unit) obj;
                int i7 = PersonalCenterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment7, "this$0");
                // Cases 6 to 8 share one shape: setLoaded(true) runs first, then checkAndNavigate
                // receives 0, 1 or 2 to pick the target.
                fragment7.getViewModel().setLoaded(true);
                fragment7.checkAndNavigate(0);
                return;
            case 7:
                PersonalCenterFragment fragment8 = this.fragment;
                Unit it8 = (Unit) obj;
                int i8 = PersonalCenterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment8, "this$0");
                fragment8.getViewModel().setLoaded(true);
                fragment8.checkAndNavigate(1);
                return;
            case 8:
                PersonalCenterFragment fragment9 = this.fragment;
                Unit it9 = (Unit) obj;
                int i9 = PersonalCenterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment9, "this$0");
                fragment9.getViewModel().setLoaded(true);
                fragment9.checkAndNavigate(2);
                return;
            case 9:
                PersonalCenterFragment fragment10 = this.fragment;
                Unit it10 = (Unit) obj;
                int i10 = PersonalCenterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment10, "this$0");
                ImageLoader.findNavController(fragment10).navigate(new ActionOnlyNavDirections(R.id.action_homeFragment_to_setupFragment));
                return;
            // Catches every index not matched above.
            default:
                PersonalCenterFragment fragment11 = this.fragment;
                Unit it11 = (Unit) obj;
                int i11 = PersonalCenterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment11, "this$0");
                ImageLoader.findNavController(fragment11).navigate(new ActionOnlyNavDirections(R.id.action_homeFragment_to_aboutUsFragment));
                return;
        }
    }

    public PersonalCenterClickHandler(PersonalCenterFragment personalCenterFragment, int i) {
        this.index = i;
        this.fragment = personalCenterFragment;
    }
}
