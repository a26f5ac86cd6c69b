package app.login.ui;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.audio.ShapeSelectorFactory;
import app.ui.binding.LoginBinding;
import app.ui.binding.TipsDialogBinding;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider;
import com.zenlero.nicebuild.android.nicebuild.component.PasswordStateImageButton;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsV2Dialog;
import com.zenlero.nicebuild.android.nicebuild.onboarding.login.LoginFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.login.LoginFragment$showSkipLoginTipsDialog$1$1;

import androidx.viewbinding.ViewBinding;

import compat.ColorCompat;

import units.DisplayUnits;

/**
 * Handles four login-screen actions chosen by type: 0 clears the account, 1 toggles password
 * visibility, 2 logs in, and any other value handles skipping login.
 */
public final class LoginInputConsumer implements Consumer {
   public final int type;
   public final LoginFragment fragment;
   public final LoginBinding binding;

   @Override
   public final void accept(Object value) {
      switch(this.type){
         case 0:
         {
            View clearButton = this.binding.ibClear;
            // The account is cleared only while the clear button is visible, so taps on a hidden
            // button change nothing.
            if (clearButton.getVisibility() == View.VISIBLE) {
               ViewBinding holder = this.fragment.binding;
               ((LoginBinding) holder).etAccount.setText("");
            }
            return;
         }
         case 1:
         {
            PasswordStateImageButton passwordToggle = this.binding.psibPassword;
            AppCompatEditText passwordInput = this.binding.etPassword;
            // The transformation is picked from the state just set, so the password shows exactly
            // when the toggle says show.
            passwordToggle.setShow(!passwordToggle.show);
            passwordInput.setTransformationMethod(passwordToggle.show ? HideReturnsTransformationMethod.getInstance()
                  : PasswordTransformationMethod.getInstance());
            // Keep the cursor at the end after switching the transformation
            Editable text = passwordInput.getText();
            if (text != null) {
               passwordInput.setSelection(text.length());
            }
            return;
         }
         case 2:
         // The checkbox state is passed on unchecked here; the view model decides what an
         // unchecked box means.
         this.fragment.getViewModel().dispatch(new LoginIntent.Login(this.binding.cbPrivacyPolicy.checked));
         return;
         default:
         {
            // Skipping needs the privacy policy accepted. Otherwise only a message is shown and
            // the dialog is left untouched.
            if (!this.binding.cbPrivacyPolicy.checked) {
               String message = AppProvider.get().getString(R.string.register_PleaseAgreeToCheckPrivacyPolicy);
               this.fragment.showMessage(message);
            } else {
               TipsV2Dialog dialog = this.fragment.mTipsV2Dialog;
               dialog.confirmColorRes = R.color.blue_a400;
               Context context = dialog.getContext();
               // Read back after the assignment above, so the confirm background uses blue_a400.
               int colorRes = dialog.confirmColorRes;
               int color = ColorCompat.Resolver.getColor(context, colorRes);
               TextView confirmView = ((TipsDialogBinding) dialog.binding).tvConfirm;
               ShapeSelectorFactory.Builder builder = ShapeSelectorFactory.newBuilder();
               // Four radius values, of which only the third is rounded: 12 dp converted to pixels
               // for this display.
               builder.setRadii(new float[]{0.0F, 0.0F, DisplayUnits.dpToPx(12), 0.0F});
               builder.normalColor = color;
               builder.pressedColor = color;
               confirmView.setBackground(builder.build());
               ((TipsDialogBinding) dialog.binding).tvContent
                     .setText(R.string.login_BySkippingTheLoginYouWillNotBeAbleToEnjoyTheFullSecurityOfTheiZYRECServiceAndAccountSystem);
               ((TipsDialogBinding) dialog.binding).tvCancel.setText(R.string.login_Login);
               ((TipsDialogBinding) dialog.binding).tvConfirm.setText(R.string.login_StillSkipping);
               dialog.onConfirm = new LoginFragment$showSkipLoginTipsDialog$1$1(this.fragment);
               // The dialog is restyled on every tap but shown only when not already visible, so
               // repeated taps never show it twice.
               if (!dialog.isShowing()) {
                  dialog.show();
               }
            }
            return;
         }
      }
   }

   public LoginInputConsumer(LoginFragment fragment, LoginBinding binding, int type) {
      this.type = type;
      this.fragment = fragment;
      this.binding = binding;
   }

   /**
    * Same as the other constructor, with binding and fragment in swapped order.
    */
   public LoginInputConsumer(LoginBinding binding, LoginFragment fragment, int type) {
      this.type = type;
      this.binding = binding;
      this.fragment = fragment;
   }
}
