/*
 * Relays observed values into a FileFragment, with the kind set at construction deciding how
 * onChanged casts each value and what it updates. Battery level, charging state and app bar mode
 * go to the DeviceAppBarView in the fragment's binding. Local file lists and sync state pairs are
 * pushed into the fragment's RxJava subjects for handling downstream, and Boolean values on
 * out-of-range kinds drive the loading indicator. Kind 0 receives FileEvent objects and turns each
 * into a dialog, toast, navigation, list refresh or reload. Several branches read the fragment's
 * binding directly, so it must be set before values arrive.
 */
package adapter;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.DeviceAppBarView;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.HorizontalProgressBarDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsOptionalButtonDialog;
import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.ShowTransferDataFailedTipsKt;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.ShowTransferDataTipsKt;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.WiFiQuickTransferFailedTipsAction;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;

import java.util.List;

import com.zenlero.nicebuild.android.nicebuild.databinding.ActivityDashboardBinding;
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentFileBinding;
import kotlin.Pair;
import kotlin.Unit;
import ui.base.BaseBindingFragment;
import ui.base.BaseFragment;

public final class FileFragmentObserver implements Observer {
    /**
     * Kinds 1 to 5 each have their own branch and 0 handles FileEvent values. Any negative value,
     * or any value above 5, handles loading booleans.
     */
    public final int kind;
    public final FileFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        // This range test comes first, so the later i != 5 branch is reached only when the kind is
        // 0.
        if (i < 0 || i > 5) {
            BaseFragment fileFragment = this.fragment;
            Boolean bool = (Boolean) obj;
            Timber.d("loading " + bool);
            // True calls resetLoading and false calls hideLoading. A null value would fail when it
            // is unboxed.
            if (bool.booleanValue()) {
                fileFragment.resetLoading();
            } else {
                fileFragment.hideLoading();
            }
        } else if (i == 3) {
            BaseBindingFragment fileFragment2 = this.fragment;
            Integer num = (Integer) obj;
            Timber.i("当前电量 " + num);
            DeviceAppBarView deviceAppBarView = ((FragmentFileBinding) fileFragment2.binding).deviceAppBarView;
            // The Integer is unboxed, so the observed value must not be null.
            deviceAppBarView.setElectricity(num.intValue());
        } else if (i == 4) {
            BaseBindingFragment baseBindingFragment = this.fragment;
            Boolean bool2 = (Boolean) obj;
            ((FragmentFileBinding) baseBindingFragment.binding).deviceAppBarView.setBatteryCharging(bool2.booleanValue());
        } else if (i == 2) {
            FileFragment fileFragment3 = this.fragment;
            DeviceAppBarView.DeviceAppBarMode deviceAppBarMode = (DeviceAppBarView.DeviceAppBarMode) obj;
            Timber.d("DeviceAppBarMode " + deviceAppBarMode);
            DeviceAppBarView deviceAppBarView2 = ((FragmentFileBinding) fileFragment3.binding).deviceAppBarView;
            RecorderManager recorderManager = RecorderManager.getInstance();
            // The battery level is read from RecorderManager before the mode is switched, so the
            // bar shows a fresh reading with each mode change. updateAddDeviceButton then runs
            // after the new mode is set.
            deviceAppBarView2.setElectricity(recorderManager.getBatteryLevel(VendorGenreModel.TORSATEC));
            DeviceAppBarView deviceAppBarView3 = ((FragmentFileBinding) fileFragment3.binding).deviceAppBarView;
            deviceAppBarView3.setDeviceAppBarMode(deviceAppBarMode);
            fileFragment3.updateAddDeviceButton();
        } else if (i == 1) {
            FileFragment fileFragment4 = this.fragment;
            List list = (List) obj;
            Timber.d("本地文件数量 " + list.size());
            // The whole list is forwarded to the subject, and the logging above is the only
            // handling done here.
            fileFragment4.getRecordFilesSubject().onNext(list);
        } else if (i != 5) {
            FileFragment fileFragment5 = this.fragment;
            FileEvent fileEvent = (FileEvent) obj;
            Timber.i("jordan Events " + fileEvent);
            // Events are matched by equality against singleton instances, except SelectRange,
            // which carries data and is matched by type.
            if (Intrinsics.areEqual(fileEvent, FileEvent.DataFoundEvent.INSTANCE)) {
                RecorderManager recorderManager2 = RecorderManager.getInstance();
                // The new-file prompt appears only when the device is connected, tipsButtonDialog
                // is not showing and the dashboard's loading overlay is not VISIBLE (value 0). If
                // any check fails, the event is dropped.
                if (recorderManager2.isConnected(VendorGenreModel.TORSATEC)) {
                    Dialog tipsButtonDialog = fileFragment5.tipsButtonDialog;
                    if (!tipsButtonDialog.isShowing()) {
                        View view = ((ActivityDashboardBinding) ((DashboardActivity) fileFragment5.requireActivity()).getBinding()).loadingOverlay;
                        if (!(view.getVisibility() == 0)) {
                            TipsDialog tipsDialog = fileFragment5.getMTipsDialog();
                            tipsDialog.setSureColor(R.color.blue_a400);
                            tipsDialog.setTitleText(R.string.voicefile_FindNewFile);
                            tipsDialog.setMessageText(R.string.voicefile_CouldYouTellMeWhetherNeedToSynchronizeLatestDeviceAudioFile);
                            tipsDialog.setCancelText(R.string.alert_Cancel);
                            tipsDialog.setSureText(R.string.voicefile_StartSync);
                            // Confirming runs the same WiFiQuickTransferFailedTipsAction that the
                            // Wi-Fi failure dialog uses for its retry button.
                            tipsDialog.sureCallback = new WiFiQuickTransferFailedTipsAction(fileFragment5);
                            tipsDialog.show();
                        }
                    }
                }
            } else if (Intrinsics.areEqual(fileEvent, FileEvent.DismissTipsEvent.INSTANCE)) {
                // Dismisses the tips dialog if it is open, then navigates to record playback with
                // false whether or not a dialog was open.
                if (fileFragment5.getMTipsDialog().isShowing()) {
                    fileFragment5.getMTipsDialog().dismiss();
                }
                fileFragment5.navigateToRecordPlayback(false);
            } else if (Intrinsics.areEqual(fileEvent, FileEvent.WifiQuickTransferFailEvent.INSTANCE)) {
                // The texts, image and callback are set on every event, and the isShowing check
                // below stops an open dialog from being shown a second time.
                TipsOptionalButtonDialog tipsOptionalButtonDialog2 = fileFragment5.getMTipsOptionalButtonDialog();
                tipsOptionalButtonDialog2.setTitleText(R.string.voicefile_OpenWifiQuicklySpread);
                tipsOptionalButtonDialog2.setStateImage(R.drawable.ic_img_ota_fail);
                tipsOptionalButtonDialog2.setMessageText(R.string.Android_voicefile_PleaseCheckWhetherTheDeviceIsInWiFiTransmissionModeIfTheDeviceIsNormalPleaseTryAgainIfTheRetryStillFailsPleaseContact);
                tipsOptionalButtonDialog2.setCancelText(R.string.play_Close);
                tipsOptionalButtonDialog2.setSureText(R.string.alert_Retry);
                tipsOptionalButtonDialog2.sureCallback = new WiFiQuickTransferFailedTipsAction(fileFragment5);
                if (!tipsOptionalButtonDialog2.isShowing()) {
                    tipsOptionalButtonDialog2.show();
                }
            } else if (Intrinsics.areEqual(fileEvent, FileEvent.RenameFailEvent.INSTANCE)) {
                String string = fileFragment5.requireContext().getString(R.string.voicefile_RenameFailsServerErrorPleaseTryAgain);
                fileFragment5.showToast(string);
            } else if (Intrinsics.areEqual(fileEvent, FileEvent.HideTipsEvent.INSTANCE)) {
                // An open tips dialog is dismissed. When it is not showing, dismiss is still
                // called if the device is connected.
                if (fileFragment5.getMTipsDialog().isShowing()) {
                    fileFragment5.getMTipsDialog().dismiss();
                } else {
                    RecorderManager recorderManager3 = RecorderManager.getInstance();
                    if (recorderManager3.isConnected(VendorGenreModel.TORSATEC)) {
                        fileFragment5.getMTipsDialog().dismiss();
                    }
                }
            } else if (Intrinsics.areEqual(fileEvent, FileEvent.RefreshListEvent.INSTANCE)) {
                // The full notifyDataSetChanged is skipped when the adapter's current list is
                // empty.
                if (!fileFragment5.getMHomeFileAdapter().getCurrentList().isEmpty()) {
                    fileFragment5.getMHomeFileAdapter().notifyDataSetChanged();
                }
            } else if (Intrinsics.areEqual(fileEvent, FileEvent.ReloadEvent.INSTANCE)) {
                fileFragment5.checkNewFiles();
            } else if (Intrinsics.areEqual(fileEvent, FileEvent.TransferPromptEvent.INSTANCE)) {
                TipsDialog tipsDialog2 = fileFragment5.getMTipsDialog();
                tipsDialog2.setSureColor(R.color.blue_a400);
                tipsDialog2.setTitleText(R.string.voicefile_WhetherToTransferData);
                tipsDialog2.setMessageText(R.string.voicefile_ItIsDetectedThatThereIsStillAudioDataInTheSkipLoginModeDoYouNeedToTransferItToThisAccount);
                tipsDialog2.setCancelText(R.string.voicefile_Unnecessary);
                tipsDialog2.setSureText(R.string.voicefile_Transfer);
                tipsDialog2.sureCallback = () -> {
                    ShowTransferDataTipsKt.showTransferDataTipsAction(fileFragment5);
                    return Unit.INSTANCE;
                };
                // Like the other prompts, the content is updated first and the dialog is shown
                // only if it is not already showing.
                if (!tipsDialog2.isShowing()) {
                    tipsDialog2.show();
                }
            } else if (Intrinsics.areEqual(fileEvent, FileEvent.MigrationFailEvent.INSTANCE)) {
                TipsOptionalButtonDialog tipsOptionalButtonDialog3 = fileFragment5.getMTipsOptionalButtonDialog();
                tipsOptionalButtonDialog3.setTitleText(R.string.voicefile_MigrationFailed);
                tipsOptionalButtonDialog3.setStateImage(R.drawable.ic_img_ota_fail);
                tipsOptionalButtonDialog3.setMessageText(R.string.voicefile_SorryTheDataMigrationFailedPleaseCheckThePhoneMemorySpaceOrContactOnlineCustomerServiceDirectly);
                tipsOptionalButtonDialog3.setCancelText(R.string.recordSetting_Cancel);
                tipsOptionalButtonDialog3.setSureText(R.string.alert_Retry);
                tipsOptionalButtonDialog3.sureCallback = () -> {
                    ShowTransferDataFailedTipsKt.showTransferDataFailedTipsAction(fileFragment5);
                    return Unit.INSTANCE;
                };
                if (!tipsOptionalButtonDialog3.isShowing()) {
                    tipsOptionalButtonDialog3.show();
                }
            } else if (fileEvent instanceof FileEvent.SelectRange) {
                // The migration progress: start is the 1-based number of the file being moved, end
                // the count.
                FileEvent.SelectRange migrationProgressEvent = (FileEvent.SelectRange) fileEvent;
                int i8 = migrationProgressEvent.getStart();
                int i9 = migrationProgressEvent.getEnd();
                HorizontalProgressBarDialog horizontalProgressBarDialog = fileFragment5.horizontalProgressBarDialog;
                horizontalProgressBarDialog.setTitleText(R.string.voicefile_Migrating);
                // Uses float division. For example, start 3 and end 10 give a fraction of 0.3,
                // passed along with 3 and 10. An end of 0 yields Infinity or NaN rather than
                // throwing.
                horizontalProgressBarDialog.updateProgress(((float) i8) / ((float) i9), i8, i9);
                // The dialog closes once start equals end, for example 10 of 10. Otherwise it is
                // shown if it is not already visible.
                if (i8 == i9) {
                    horizontalProgressBarDialog.dismiss();
                } else if (!horizontalProgressBarDialog.isShowing()) {
                    horizontalProgressBarDialog.show();
                }
            }
        } else {
            FileFragment fileFragment6 = this.fragment;
            Pair pair = (Pair) obj;
            Timber.i("同步状态 " + pair.getFirst() + " 同步模式 " + pair.getSecond());
            // The Pair is pushed to the sync state subject unchanged.
            fileFragment6.getSyncStateSubject().onNext(pair);
        }
    }

    /**
     * The kind is not range-checked, and any value outside 0 to 5 makes this a loading observer.
     */
    public FileFragmentObserver(FileFragment fileFragment, int i) {
        this.kind = i;
        this.fragment = fileFragment;
    }
}
