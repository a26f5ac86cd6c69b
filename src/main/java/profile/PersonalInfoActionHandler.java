/*
 * Runs one of five personal-information actions when an RxJava event arrives, ignoring the event
 * value. The action is fixed by caseIndex at construction: 0 shows the photo options dialog, 1
 * opens the nickname input, 2 navigates to change password, 3 posts a sign-out event. Any other
 * value, such as 4 or -1, shows the account cancellation confirmation.
 */
package profile;

import io.reactivex.functions.Consumer;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TextInputDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsDialog;
import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.personalInformation.PersonalInformationFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.personalInformation.CancellationOfAccountsDialogTipsAction;
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogTextinputBinding;
import com.jeremyliao.liveeventbus.LiveEventBus;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.FragmentKt;

public final class PersonalInfoActionHandler implements Consumer {

    public final int caseIndex;
    public final PersonalInformationFragment fragment;

    public PersonalInfoActionHandler(PersonalInformationFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object t) {
        switch (caseIndex) {
            case 0: {
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                DialogFragment photoOptionsDialog = fragment.mPhotoAcquisitionOptionsDialog;
                // The dialog is shown with a null tag, so it is not registered under a name in the
                // parent manager.
                photoOptionsDialog.show(parentFragmentManager, null);
                break;
            }
            case 1: {
                TextInputDialog dialog = fragment.mTextInputDialog;
                // Clearing comes before setText, so the current nickname prefill is not wiped.
                dialog.clear();
                ((DialogTextinputBinding) dialog.binding).etText.setText(fragment.getNickname());
                dialog.show();
                break;
            }
            case 2:
                FragmentKt.findNavController(fragment).navigate(new ActionOnlyNavDirections(R.id.action_personalInformationFragment_to_changePasswordFragment));
                break;
            case 3:
                // Posts Boolean.TRUE on the "sign_out" channel. The sign-out itself is left to
                // whoever observes that key.
                LiveEventBus.get("sign_out").post(Boolean.TRUE);
                break;
            default: {
                // Ask for confirmation before cancelling the account
                TipsDialog dialog = fragment.tipsDialog;
                dialog.setSureColor(R.color.pink_300);
                dialog.setTitleText(R.string.mine_profile_ConfirmAccountCancellation);
                dialog.setMessageText(R.string.mine_profile_WhenYouCancelYouAccountWeWillDeleteAllYourPersonalDataAndTheRecordingFilesStoredInTheCloudAndYouWillNeedToRegisterAgainToUseTheAppAgain);
                dialog.setCancelText(R.string.alert_Cancel);
                dialog.setSureText(R.string.login_Confirm);
                // The callback is set on every show and replaces any previous one. The
                // cancellation runs only when the user confirms.
                dialog.sureCallback = new CancellationOfAccountsDialogTipsAction(fragment);
                dialog.show();
                break;
            }
        }
    }
}
