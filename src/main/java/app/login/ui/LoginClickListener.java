/*
 * One click listener class serves three login-screen buttons, choosing by type which navigation
 * action the fragment's NavController performs.
 */
package app.login.ui;

import android.view.View;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.onboarding.login.LoginFragment;

import androidx.navigation.ActionOnlyNavDirections;

import androidx.navigation.fragment.NavHostFragment;

public final class LoginClickListener implements View.OnClickListener {
   /**
    * 0 goes to the dashboard activity and 1 to the register screen; any other value, not only 2,
    * takes the forget-password action.
    */
   public final int type;
   public final LoginFragment fragment;

   @Override
   public final void onClick(View view) {
      switch(this.type){
         case 0:
         NavHostFragment.findNavController(this.fragment).navigate(new ActionOnlyNavDirections(R.id.action_loginFragment_to_dashboardActivity));
         return;
         case 1:
         NavHostFragment.findNavController(this.fragment).navigate(new ActionOnlyNavDirections(R.id.action_loginFragment_to_registerFragment));
         return;
         default:
         NavHostFragment.findNavController(this.fragment).navigate(new ActionOnlyNavDirections(R.id.action_loginFragment_to_forgetPasswordFragment));
         return;
      }
   }

   /**
    * The argument order differs from the field order; type is read only in onClick.
    */
   public LoginClickListener(LoginFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }
}
