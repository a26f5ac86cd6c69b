/*
 * A LiveData observer that, for kind 0, turns each connection state into changes on the fragment's
 * connecting dialog and its single tips dialog, and for any other kind handles the end of a device
 * scan. Every connection state first closes a showing tips dialog, then is matched against the
 * singleton states in order and last against the ConnectFailed and Done classes. The failure
 * branches close the connecting dialog, rewrite the shared tips dialog's texts, icon and
 * listeners, and show it only if it is not already up. A state that matches no branch leaves both
 * dialogs as the first step left them.
 */
package app.deviceconnection;

import androidx.lifecycle.Observer;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsButtonDialog;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHConnectBleFailed;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment$showCloudBoundDeviceFaildTips$1$1;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment$showCloudBoundDeviceNetworkErrorTips$1$1;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment$showCloudBoundDeviceUnknownTips$1$1;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment$showConnectDeviceFaildTips$1$1;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment$showConnectDeviceFaildTips$1$2;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment$showConnectDeviceFaildTips$1$3;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment$showConnectDeviceFaildTips$1$4;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment$showDeviceLostOrShutDownDialogTips$1$1;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment$showDeviceLostOrShutDownDialogTips$1$2;

import java.util.Objects;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

/**
 * kind picks which of the two behaviours onChanged runs, and it is fixed at construction together
 * with the fragment.
 */
public final class DeviceStateObserver implements Observer {
    // 0: connection state changes, otherwise: end of a scan
    public final int kind;
    public final DeviceConnectionFragment fragment;

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                {
                    DeviceConnectionFragment fragment = this.fragment;
                    // The observed LiveData must emit ConnectionState values, because any other
                    // type fails this cast with ClassCastException.
                    ConnectionState state = (ConnectionState) o;
                    // A tips dialog left from an earlier state is closed here, so each new state
                    // starts with no tips showing.
                    if (fragment.getTipsDialog().isShowing()) {
                        fragment.getTipsDialog().dismiss();
                    }
                    // The singleton states are compared by value against their INSTANCE objects,
                    // while ConnectFailed and Done below are tested by instanceof because they are
                    // classes.
                    if (Objects.equals(state, ConnectionState.Connected.INSTANCE)) {
                        Logger2.tree.info("\u8fde\u63a5\u6210\u529f");
                        fragment.getConnectingDialog().dismiss();
                        // A successful connection closes the progress dialog and then leaves the
                        // connection flow through exitConnection.
                        fragment.exitConnection();
                    } else if (Objects.equals(state, ConnectionState.Connecting.INSTANCE)) {
                        Logger2.tree.info("\u5f39\u51fa\u63d0\u793a\u6846");
                        // The connecting dialog is shown only while no tips dialog is up, so the
                        // two dialogs are not stacked.
                        if (!fragment.getTipsDialog().isShowing()) {
                            fragment.getConnectingDialog().show();
                        }
                    } else if (Objects.equals(state, ConnectionState.DeviceLostOrShutDown.INSTANCE)) {
                        Logger2.tree.info("\u5f39\u51fa\u8bbe\u5907\u5173\u673a\u6216\u8005\u5931\u8054\u63d0\u793a\u6846");
                        // Each failure branch closes the connecting dialog before it shows the
                        // tips dialog, so only one dialog is visible.
                        if (fragment.getConnectingDialog().isShowing()) {
                            fragment.getConnectingDialog().dismiss();
                        }
                        TipsButtonDialog dialog = fragment.getTipsDialog();
                        dialog.setTitleRes(R.string.connect_BindingFailure);
                        dialog.setIconRes(R.drawable.ic_img_ota_fail);
                        dialog.setMessageRes(R.string.connect_DeviceBindingTimeoutPleaseTryAgain);
                        dialog.setButtonTextRes(R.string.voicefile_GotIt);
                        // Only this branch and the ConnectFailed branch assign closeListener, so
                        // the cloud-bind branches keep whatever close listener the shared dialog
                        // had last.
                        dialog.closeListener = DeviceConnectionFragment$showDeviceLostOrShutDownDialogTips$1$1.INSTANCE;
                        dialog.setOnButtonClick(new DeviceConnectionFragment$showDeviceLostOrShutDownDialogTips$1$2(fragment));
                        // show is skipped when the dialog is already visible, and the new texts
                        // then appear on the open dialog.
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    } else if (Objects.equals(state, ConnectionState.CloudBindFailed.INSTANCE)) {
                        if (fragment.getConnectingDialog().isShowing()) {
                            fragment.getConnectingDialog().dismiss();
                        }
                        // The same tips dialog object is reused for every failure, and its title,
                        // message, button text and icon are overwritten for this state.
                        TipsButtonDialog dialog = fragment.getTipsDialog();
                        dialog.setTitleRes(R.string.connect_BindingFailure);
                        dialog.setMessageRes(R.string.connect_CloudBindingDeviceFailure);
                        dialog.setButtonTextRes(R.string.alert_Retry);
                        dialog.setIconRes(R.drawable.ic_img_ota_fail);
                        // The button handler is a fresh
                        // DeviceConnectionFragment$showCloudBoundDeviceFaildTips$1$1 built with
                        // the fragment, so it acts on this fragment.
                        dialog.setOnButtonClick(new DeviceConnectionFragment$showCloudBoundDeviceFaildTips$1$1(fragment));
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    } else if (Objects.equals(state, ConnectionState.CloudBindNetworkError.INSTANCE)) {
                        if (fragment.getConnectingDialog().isShowing()) {
                            fragment.getConnectingDialog().dismiss();
                        }
                        TipsButtonDialog dialog = fragment.getTipsDialog();
                        dialog.setTitleRes(R.string.connect_BindingFailure);
                        // A network error during cloud binding reuses the binding-failure title
                        // with a network message and a Got it button instead of Retry.
                        dialog.setMessageRes(R.string.changePassword_NetworkErrorPleaseCheckNetwork);
                        dialog.setButtonTextRes(R.string.voicefile_GotIt);
                        dialog.setIconRes(R.drawable.ic_img_ota_fail);
                        dialog.setOnButtonClick(new DeviceConnectionFragment$showCloudBoundDeviceNetworkErrorTips$1$1(fragment));
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    } else if (Objects.equals(state, ConnectionState.CloudBindUnknownError.INSTANCE)) {
                        if (fragment.getConnectingDialog().isShowing()) {
                            fragment.getConnectingDialog().dismiss();
                        }
                        TipsButtonDialog dialog = fragment.getTipsDialog();
                        dialog.setTitleRes(R.string.connect_BindingFailure);
                        // The unknown-error case matches the cloud-bind failure layout except for
                        // its message and its own button handler.
                        dialog.setMessageRes(R.string.login_UnknownError);
                        dialog.setButtonTextRes(R.string.alert_Retry);
                        dialog.setIconRes(R.drawable.ic_img_ota_fail);
                        dialog.setOnButtonClick(new DeviceConnectionFragment$showCloudBoundDeviceUnknownTips$1$1(fragment));
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    } else if (state instanceof ConnectionState.ConnectFailed) {
                        Logger2.tree.info("\u5f39\u51fa\u8fde\u63a5\u5931\u8d25\u63d0\u793a\u6846");
                        if (fragment.getConnectingDialog().isShowing()) {
                            fragment.getConnectingDialog().dismiss();
                        }
                        // The reason chooses the texts in the switch below, and it must not be
                        // null because a switch on a null enum throws NullPointerException.
                        CHConnectBleFailed reason = ((ConnectionState.ConnectFailed) state).reason;
                        TipsButtonDialog dialog = fragment.getTipsDialog();
                        // The handshake mode-mismatch and device-recording reasons fall through to
                        // the same control-mode texts, a token mismatch gets the
                        // bound-by-another-account message with Retry, a user refusal gets the
                        // binding-timeout texts, and every other reason gets the generic
                        // turn-on-and-move-closer message.
                        switch (reason) {
                            case CONNECT_BLE_FAILED_HANDSHAKE_FAIL_MODE_NOT_MATCH:
                            case CONNECT_BLE_FAILED_HANDSHAKE_FAIL_DEVICE_RECORDING:
                                dialog.setTitleRes(R.string.myDevice_TheDeviceIsNotInAPPControlMode);
                                dialog.setMessageRes(R.string.myDevice_PleaseToggleTheDeviceSwitchToAPPControlModeAndTryAgain);
                                dialog.setButtonTextRes(R.string.voicefile_GotIt);
                                break;
                            case CONNECT_BLE_TOKEN_NOT_MATCH:
                                dialog.setTitleRes(R.string.connect_ConnectionFails);
                                dialog.setMessageRes(R.string.connect_TheDeeviceHasBeenBoundByAnotherAccountIfYouWantToBindTheDevicePleaseUnbindItFirst);
                                dialog.setButtonTextRes(R.string.alert_Retry);
                                break;
                            case CONNECT_BLE_FAILED_HANDSHAKE_FAIL_USER_REFUSE:
                                dialog.setTitleRes(R.string.connect_BindingFailure);
                                dialog.setMessageRes(R.string.connect_DeviceBindingTimeoutPleaseTryAgain);
                                dialog.setButtonTextRes(R.string.voicefile_GotIt);
                                break;
                            default:
                                dialog.setTitleRes(R.string.connect_ConnectionFails);
                                dialog.setMessageRes(R.string.connect_MakeSureTheDeviceIsTurnedOnAndCloseToThePhone);
                                dialog.setButtonTextRes(R.string.voicefile_GotIt);
                                break;
                        }
                        // The icon is set after the switch, so every failure reason shows the same
                        // failure image.
                        dialog.setIconRes(R.drawable.ic_img_ota_fail);
                        dialog.closeListener = DeviceConnectionFragment$showConnectDeviceFaildTips$1$1.INSTANCE;
                        dialog.setOnButtonClick(new DeviceConnectionFragment$showConnectDeviceFaildTips$1$2(fragment));
                        // secondaryListener and cancelListener are set only in this branch, so
                        // they stay on the shared dialog when it is later reused for other states.
                        dialog.secondaryListener = new DeviceConnectionFragment$showConnectDeviceFaildTips$1$3(fragment);
                        dialog.cancelListener = new DeviceConnectionFragment$showConnectDeviceFaildTips$1$4(fragment);
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    } else if (state instanceof ConnectionState.Done) {
                        // Done is matched by class rather than by value, so any Done instance ends
                        // the connection through finishConnection.
                        fragment.finishConnection();
                    }
                    return;
                }
            default:
                {
                    DeviceConnectionFragment fragment = this.fragment;
                    // The adapter's current list decides the outcome: with 0 devices the scanning
                    // UI is turned off and a BackPressed event is dispatched, and with 3 devices
                    // only the view model's scanTask is cancelled, which keeps the list on screen.
                    if (fragment.getNearbyDeviceAdapter().getCurrentList().size() == 0) {
                        fragment.updateScanningUi(false);
                        fragment.getViewModel().dispatch(DeviceConnectionEvent.BackPressed.INSTANCE);
                    } else {
                        fragment.getViewModel().scanTask.cancel();
                    }
                    return;
                }
        }
    }

    public DeviceStateObserver(DeviceConnectionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
