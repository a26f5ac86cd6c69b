/*
 * One LiveData Observer class serves eleven fragments. Each constructor stores its fragment and a
 * fixed kind code from 0 to 10, and onChanged switches on that code to cast both the fragment and
 * the emitted value back to the matching types before updating that fragment's screen. The kind is
 * the only state and must agree with the fragment's type, or the casts throw ClassCastException.
 * Values that no branch matches are ignored, so each fragment reacts only to the events it lists.
 */
package app.personalcenter;

import android.view.View;

import androidx.lifecycle.Observer;

import app.login.ui.LoginEvent;

import app.forgetpassword.ForgetPasswordEffect;

import app.device.ui.MyDeviceEffect;

import app.recorder.settings.SettingEffect;

import register.RegisterEvent;

import app.uploaddownload.ui.FileEvent;

import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentCancellationAccountsBinding;
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentLoginBinding;
import app.ui.binding.RegisterFragmentBinding;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsButtonDialog;
import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.PersonalCenterFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.personalInformation.PersonalInformationFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.record.recorderSetting.RecorderSettingsFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.cancellationAccounts.CancellationAccountsFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.changePassword.ChangePasswordFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword.ForgetPasswordFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.login.LoginFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.register.RegisterFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.MyDeviceFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.timingRecording.TimingRecordingFragment;
import com.zenlero.nicebuild.android.nicebuild.uploadAndDownload.FileUploadAndDownloadFragment;

import ui.fragment.timing.TimingEvent;

import androidx.viewbinding.ViewBinding;

import cancellation.CancellationAccountsEvent;

import contract.ChangePasswordEffect;

import profile.PersonalInfoResult;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import androidx.navigation.fragment.FragmentKt;

public final class FragmentEventObserver implements Observer {
    /**
     * Typed as Object so one field can hold any of the eleven fragment types; every case casts it
     * back to the type its kind implies.
     */
    public final Object fragment;
    /**
     * Chooses the branch in onChanged: codes 0 to 9 have their own case, and 10 falls to the
     * default branch, which would also catch any other value.
     */
    public final int kind;

    /**
     * Overloads pick the kind from the argument's static type, so passing a LoginFragment selects
     * 6 and a FileUploadAndDownloadFragment selects 10.
     */
    public FragmentEventObserver(PersonalCenterFragment fragment) {
        this.fragment = fragment;
        this.kind = 0;
    }

    public FragmentEventObserver(LoginFragment fragment) {
        this.fragment = fragment;
        this.kind = 6;
    }

    public FragmentEventObserver(MyDeviceFragment fragment) {
        this.fragment = fragment;
        this.kind = 8;
    }

    public FragmentEventObserver(TimingRecordingFragment fragment) {
        this.fragment = fragment;
        this.kind = 9;
    }

    public FragmentEventObserver(CancellationAccountsFragment fragment) {
        this.fragment = fragment;
        this.kind = 3;
    }

    public FragmentEventObserver(RecorderSettingsFragment fragment) {
        this.fragment = fragment;
        this.kind = 2;
    }


    public FragmentEventObserver(ChangePasswordFragment fragment) {
        this.fragment = fragment;
        this.kind = 4;
    }

    public FragmentEventObserver(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
        this.kind = 5;
    }

    public FragmentEventObserver(RegisterFragment fragment) {
        this.fragment = fragment;
        this.kind = 7;
    }

    public FragmentEventObserver(PersonalInformationFragment fragment) {
        this.fragment = fragment;
        this.kind = 1;
    }

    public FragmentEventObserver(FileUploadAndDownloadFragment fragment) {
        this.fragment = fragment;
        this.kind = 10;
    }

    @Override
    public final void onChanged(Object o) {
        // Each case first casts, then checks the fragment is non-null, then compares the value
        // against singleton events with areEqual or against event classes with instanceof.
        switch (this.kind) {
            case 0: {
                PersonalCenterFragment pcf = (PersonalCenterFragment) fragment;
                PersonalCenterEvent pce = (PersonalCenterEvent) o;
                // Throws if the stored fragment is null; the cast above lets null through, so this
                // is where a null fragment fails.
                Intrinsics.checkNotNullParameter(pcf, "this$0");
                // Only the Refresh singleton triggers work; any other PersonalCenterEvent returns
                // without effect.
                if (Intrinsics.areEqual(pce, PersonalCenterEvent.Refresh.INSTANCE)) {
                    Logger2.log("DeviceStateChange");
                    pcf.updateButtonStates();
                    return;
                }
                return;
            }
            case 1: {
                PersonalInformationFragment pif = (PersonalInformationFragment) fragment;
                PersonalInfoResult result = (PersonalInfoResult) o;
                Intrinsics.checkNotNullParameter(pif, "this$0");
                // Only a failed update is surfaced, as a toast with the result's error message;
                // any other result is ignored here.
                if (result instanceof PersonalInfoResult.FailedUpdateInformation) {
                    pif.showToast(((PersonalInfoResult.FailedUpdateInformation) result).getErrorMsg());
                    return;
                }
                return;
            }
            case 2: {
                RecorderSettingsFragment rsf = (RecorderSettingsFragment) fragment;
                SettingEffect settingEffect = (SettingEffect) o;
                Intrinsics.checkNotNullParameter(rsf, "this$0");
                // An Idle effect leaves the settings screen: popBackStack with false removes every
                // destination above homeFragment but keeps homeFragment itself.
                if (Intrinsics.areEqual(settingEffect, SettingEffect.Idle.INSTANCE)) {
                    FragmentKt.findNavController(rsf).popBackStack(R.id.homeFragment, false);
                }
                return;
            }
            case 3: {
                CancellationAccountsFragment cancellationAccountsFragment = (CancellationAccountsFragment) fragment;
                CancellationAccountsEvent cancellationAccountsEvent = (CancellationAccountsEvent) o;
                Intrinsics.checkNotNullParameter(cancellationAccountsFragment, "this$0");
                // Four cancellation events are handled: an inline error hint, a toast, the
                // device-unbound check, and Done.
                if (cancellationAccountsEvent instanceof CancellationAccountsEvent.ShowErrorMsg) {
                    String msg = ((CancellationAccountsEvent.ShowErrorMsg) cancellationAccountsEvent).message;
                    // The binding is read and checked twice, once per use; checkNotNull throws
                    // NullPointerException if it is null, so this branch needs the fragment's
                    // binding to be set.
                    ViewBinding bindingHolder = cancellationAccountsFragment.binding;
                    Intrinsics.checkNotNull(bindingHolder);
                    ((FragmentCancellationAccountsBinding) bindingHolder).tvErrorHint.setVisibility(View.VISIBLE);
                    ViewBinding bindingHolder2 = cancellationAccountsFragment.binding;
                    Intrinsics.checkNotNull(bindingHolder2);
                    ((FragmentCancellationAccountsBinding) bindingHolder2).tvErrorHint.setText(msg);
                } else if (cancellationAccountsEvent instanceof CancellationAccountsEvent.ShowToast) {
                    cancellationAccountsFragment.showToast(((CancellationAccountsEvent.ShowToast) cancellationAccountsEvent).message);
                } else if (cancellationAccountsEvent instanceof CancellationAccountsEvent.ShowDeviceNotUnbundled) {
                    // When unbundled is true the flow moves to step 1; when false a notice dialog
                    // is shown and the step is left as it was.
                    if (((CancellationAccountsEvent.ShowDeviceNotUnbundled) cancellationAccountsEvent).unbundled) {
                        cancellationAccountsFragment.setStep(1);
                    } else {
                        // Tell the user that the device has to be unbound first
                        TipsButtonDialog dialog = cancellationAccountsFragment.tipsButtonDialog;
                        // tipsButtonDialog is a late-initialized property; if it is still null the
                        // helper throws UninitializedPropertyAccessException, so the throw null
                        // after it is never reached.
                        if (dialog == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tipsButtonDialog");
                            throw null;
                        }
                        dialog.setTitleText(R.string.cancellationAccounts_deviceNotUnbundled);
                        dialog.setIconResource(R.drawable.ic_img_notice_shutdown);
                        dialog.setMessageText(R.string.cancellationAccounts_deviceNotUnbundledTips);
                        dialog.setButtonText(R.string.myDevice_ISee);
                        // The confirm listener only returns Unit, so confirming runs no further
                        // code in this observer.
                        dialog.setOnConfirmListener(() -> Unit.INSTANCE);
                        // The isShowing check stops a repeated event from calling show on a dialog
                        // that is already visible.
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                } else if (Intrinsics.areEqual(cancellationAccountsEvent, CancellationAccountsEvent.Done.INSTANCE)) {
                    // Done moves the flow to step 2, one past the step reached after the unbound
                    // check.
                    cancellationAccountsFragment.setStep(2);
                }
                return;
            }
            case 4: {
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) fragment;
                ChangePasswordEffect changePasswordEvent = (ChangePasswordEffect) o;
                Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                // A ShowMessage effect shows its message as an error; Success shows a fixed toast
                // from a string resource; other effects do nothing.
                if (changePasswordEvent instanceof ChangePasswordEffect.ShowMessage) {
                    changePasswordFragment.showErrorMessage(((ChangePasswordEffect.ShowMessage) changePasswordEvent).message);
                } else if (changePasswordEvent instanceof ChangePasswordEffect.Success) {
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached to a context.
                    String string = changePasswordFragment.requireContext().getString(R.string.changePassword_ModifySuccess);
                    // Asserts the platform getString result is non-null before it is passed to
                    // showToast.
                    Intrinsics.checkNotNullExpressionValue(string, "requireContext().getStri…gePassword_ModifySuccess)");
                    changePasswordFragment.showToast(string);
                }
                return;
            }
            case 5: {
                ForgetPasswordFragment forgetPasswordFragment = (ForgetPasswordFragment) fragment;
                ForgetPasswordEffect forgetPasswordEffect = (ForgetPasswordEffect) o;
                Intrinsics.checkNotNullParameter(forgetPasswordFragment, "this$0");
                // Only the error-message effect is handled, by passing its text to showError.
                if (forgetPasswordEffect instanceof ForgetPasswordEffect.ShowForgetPasswordErrorMsg) {
                    forgetPasswordFragment.showError(((ForgetPasswordEffect.ShowForgetPasswordErrorMsg) forgetPasswordEffect).errorMsg);
                    return;
                }
                return;
            }
            case 6: {
                LoginFragment lf = (LoginFragment) fragment;
                LoginEvent loginEvent = (LoginEvent) o;
                Intrinsics.checkNotNullParameter(lf, "this$0");
                if (loginEvent instanceof LoginEvent.ShowErrorMsg) {
                    // login prompt
                    String errorMsg = ((LoginEvent.ShowErrorMsg) loginEvent).message;
                    // The message is logged before the hint is shown, so it is recorded even if
                    // the binding check below throws.
                    Logger2.log("errorMsg " + errorMsg);
                    ViewBinding binding = lf.binding;
                    Intrinsics.checkNotNull(binding);
                    ((FragmentLoginBinding) binding).tvErrorHint.setVisibility(View.VISIBLE);
                    ViewBinding bindingHolder = lf.binding;
                    Intrinsics.checkNotNull(bindingHolder);
                    ((FragmentLoginBinding) bindingHolder).tvErrorHint.setText(errorMsg); // set error message
                } else if (loginEvent instanceof LoginEvent.ShowCenterToast) {
                    // A ShowCenterToast event bypasses the inline hint and shows its message as a
                    // centered toast.
                    String msg = ((LoginEvent.ShowCenterToast) loginEvent).message;
                    lf.showCenterToast(msg);
                }
                return;
            }
            case 7: {
                RegisterFragment rf = (RegisterFragment) fragment;
                RegisterEvent registerEvent = (RegisterEvent) o;
                Intrinsics.checkNotNullParameter(rf, "this$0");
                if (registerEvent instanceof RegisterEvent.ShowErrorMsg) {
                    // register prompt
                    String errorMsg = ((RegisterEvent.ShowErrorMsg) registerEvent).message;
                    // Same handling as the login error: log, make tvError visible, then set its
                    // text.
                    Logger2.log("errorMsg " + errorMsg);
                    ViewBinding bindingHolder = rf.binding;
                    Intrinsics.checkNotNull(bindingHolder);
                    ((RegisterFragmentBinding) bindingHolder).tvError.setVisibility(View.VISIBLE);
                    ViewBinding bindingHolder2 = rf.binding;
                    Intrinsics.checkNotNull(bindingHolder2);
                    ((RegisterFragmentBinding) bindingHolder2).tvError.setText(errorMsg); // set error message
                } else if (registerEvent instanceof RegisterEvent.ShowCenterToast) {
                    // Like the login branch, a center-toast event shows its message without
                    // touching the tvError view.
                    String msg = ((RegisterEvent.ShowCenterToast) registerEvent).message;
                    rf.showCenterToast(msg);
                }
                return;
            }
            case 8: {
                MyDeviceFragment mdf = (MyDeviceFragment) fragment;
                MyDeviceEffect myDeviceEffect = (MyDeviceEffect) o;
                Intrinsics.checkNotNullParameter(mdf, "this$0");
                // ResetDevice hides the loading indicator first, then toasts the cloud unbinding
                // failure text; FactoryReset only refreshes the recording buttons.
                if (Intrinsics.areEqual(myDeviceEffect, MyDeviceEffect.ResetDevice.INSTANCE)) {
                    mdf.hideLoading();
                    // getString on the fragment also needs an attached context and throws if there
                    // is none.
                    String string2 = mdf.getString(R.string.myDevice_CloudDeviceUnbundlingFailed);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.myDev…udDeviceUnbundlingFailed)");
                    mdf.showToast(string2);
                } else if (Intrinsics.areEqual(myDeviceEffect, MyDeviceEffect.FactoryReset.INSTANCE)) {
                    mdf.updateRecordingButtons();
                }
                return;
            }
            case 9: {
                TimingRecordingFragment trf = (TimingRecordingFragment) fragment;
                TimingEvent timingEvent = (TimingEvent) o;
                Intrinsics.checkNotNullParameter(trf, "this$0");
                // Both navigation events dismiss all sheets before popping the back stack:
                // NavigateHome stops at homeFragment, NavigateToMyDevice at myDeviceFragment, and
                // each keeps that destination.
                if (Intrinsics.areEqual(timingEvent, TimingEvent.NavigateHome.INSTANCE)) {
                    trf.dismissAllSheets();
                    FragmentKt.findNavController(trf).popBackStack(R.id.homeFragment, false);
                } else if (Intrinsics.areEqual(timingEvent, TimingEvent.NavigateToMyDevice.INSTANCE)) {
                    trf.dismissAllSheets();
                    FragmentKt.findNavController(trf).popBackStack(R.id.myDeviceFragment, false);
                }
                return;
            }
            // Reached for kind 10, the file upload and download fragment, and for any code not
            // listed above.
            default: {
                FileUploadAndDownloadFragment fileUploadAndDownloadFragment = (FileUploadAndDownloadFragment) fragment;
                FileEvent fileEvent = (FileEvent) o;
                Intrinsics.checkNotNullParameter(fileUploadAndDownloadFragment, "this$0");
                // Only EmptyEvent is acted on, by returning to homeFragment; other file events are
                // ignored.
                if (Intrinsics.areEqual(fileEvent, FileEvent.EmptyEvent.INSTANCE)) {
                    FragmentKt.findNavController(fileUploadAndDownloadFragment).popBackStack(R.id.homeFragment, false);
                    return;
                }
                return;
            }
        }
    }
}
