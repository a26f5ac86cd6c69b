/*
 * RxJava Consumer that ignores its value and acts by type: 0 navigates to the forget-password
 * screen, and any other value dispatches a Submit action to the fragment's view model.
 */
package app.login.ui;

import io.reactivex.functions.Consumer;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.onboarding.login.LoginFragment;

import androidx.navigation.ActionOnlyNavDirections;

import androidx.navigation.fragment.NavHostFragment;

public final class LoginResultConsumer implements Consumer {
   public final int type;
   public final LoginFragment fragment;

   @Override
   public final void accept(Object value) {
      switch(this.type){
         case 0:
         NavHostFragment.findNavController(this.fragment).navigate(new ActionOnlyNavDirections(R.id.action_loginFragment_to_forgetPasswordFragment));
         return;
         default:
         // Submit is a shared singleton action, so every emission sends the same instance.
         this.fragment.getViewModel().onDispatch(LoginAction.Submit.INSTANCE);
      }
   }

   public LoginResultConsumer(LoginFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }
}
