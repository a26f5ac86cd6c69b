/*
 * One RxJava Consumer class handles four login-screen events, chosen by type. 0 clears the email
 * field, 1 toggles password visibility, and 2 forwards the privacy checkbox state to the view
 * model. Any other value either warns that privacy must be accepted or sets up and shows the
 * skip-login tips dialog. The emitted value is ignored; each branch reads the current state from
 * the binding or the fragment instead.
 */
package app.login.ui;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import app.audio.ShapeSelectorFactory;
import app.utils.ViewUtilsKtKt;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider;
import com.zenlero.nicebuild.android.nicebuild.component.PasswordStateImageButton;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsV2Dialog;
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogTipsV2Binding;
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentLoginBinding;
import com.zenlero.nicebuild.android.nicebuild.onboarding.login.LoginFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.login.SkipLoginTipsAction;

import androidx.viewbinding.ViewBinding;

public final class LoginInputConsumer implements Consumer {
   public final int type;
   public final LoginFragment fragment;
   public final FragmentLoginBinding binding;

   @Override
   public final void accept(Object value) {
      switch(this.type){
         case 0:
         {
            View clearButton = this.binding.ibClear;
            // Clearing happens only while the clear button is visible, and the text is cleared
            // through the fragment's own binding, not the binding held here.
            if (clearButton.getVisibility() == View.VISIBLE) {
               ViewBinding holder = this.fragment.binding;
               ((FragmentLoginBinding) holder).etEmail.setText("");
            }
            return;
         }
         case 1:
         {
            PasswordStateImageButton passwordToggle = this.binding.psibPassword;
            AppCompatEditText passwordInput = this.binding.etPassword;
            // getShow is read again after flipping, so the transformation follows the new state:
            // shown picks HideReturnsTransformationMethod and hidden picks
            // PasswordTransformationMethod.
            passwordToggle.setShow(!passwordToggle.getShow());
            passwordInput.setTransformationMethod(passwordToggle.getShow() ? HideReturnsTransformationMethod.getInstance()
                  : PasswordTransformationMethod.getInstance());
            // Keep the cursor at the end after switching the transformation
            Editable text = passwordInput.getText();
            // getText can return null, in which case the selection is left as it is.
            if (text != null) {
               passwordInput.setSelection(text.length());
            }
            return;
         }
         case 2:
         // The value sent is the checkbox state at the moment the event fires.
         this.fragment.getViewModel().onDispatch(new LoginAction.PrivacyChanged(this.binding.ctaPrivacySelected.getPrivacyAgreed()));
         return;
         default:
         {
            // Skipping requires privacy agreement; without it a centered toast is shown and the
            // dialog is not touched.
            if (!this.binding.ctaPrivacySelected.getPrivacyAgreed()) {
               String message = AppProvider.INSTANCE.getAppContext().getString(R.string.register_PleaseAgreeToCheckPrivacyPolicy);
               this.fragment.showCenterToast(message);
            } else {
               TipsV2Dialog dialog = this.fragment.tipsDialog;
               // The color is set first so that getColor below returns blue_a400 as a resource id,
               // which ContextCompat then turns into a color int.
               dialog.setColor(R.color.blue_a400);
               Context context = dialog.getContext();
               int colorRes = dialog.getColor();
               int color = ContextCompat.getColor(context, colorRes);
               TextView confirmView = ((DialogTipsV2Binding) dialog.binding).tvSure;
               ShapeSelectorFactory.ShapeSelectorBuilder builder = ShapeSelectorFactory.builder();
               // Only the third of the four radii is nonzero: 12 dp converted to pixels.
               builder.setRadii(new float[]{0.0F, 0.0F, ViewUtilsKtKt.dpToPx(12), 0.0F});
               // Normal and pressed fills use the same color, so the confirm button does not
               // change when pressed.
               builder.normalSolid = color;
               builder.pressedSolid = color;
               confirmView.setBackground(builder.buildSelector());
               ((DialogTipsV2Binding) dialog.binding).tvContent
                     .setText(R.string.login_BySkippingTheLoginYouWillNotBeAbleToEnjoyTheFullSecurityOfTheiZYRECServiceAndAccountSystem);
               ((DialogTipsV2Binding) dialog.binding).tvCancel.setText(R.string.login_Login);
               ((DialogTipsV2Binding) dialog.binding).tvSure.setText(R.string.login_StillSkipping);
               // The confirm listener is replaced on every tap, and show is skipped while the
               // dialog is already up, so repeated taps do not stack dialogs.
               dialog.setOnConfirmListener(new SkipLoginTipsAction(this.fragment));
               if (!dialog.isShowing()) {
                  dialog.show();
               }
            }
            return;
         }
      }
   }

   /**
    * The two constructors take the same arguments in different orders and set identical state.
    */
   public LoginInputConsumer(LoginFragment fragment, FragmentLoginBinding binding, int type) {
      this.type = type;
      this.fragment = fragment;
      this.binding = binding;
   }

   public LoginInputConsumer(FragmentLoginBinding binding, LoginFragment fragment, int type) {
      this.type = type;
      this.binding = binding;
      this.fragment = fragment;
   }
}
