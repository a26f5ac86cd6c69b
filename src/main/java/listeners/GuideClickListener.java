/*
 * Navigates from the guide screen to the login screen when the guide's button is clicked.
 */
package listeners;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.landing.guide.GuideFragment;

/**
 * The guide's button: moves on to the login screen.
 */
public final class GuideClickListener implements View.OnClickListener {
    public final GuideFragment fragment;

    public GuideClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // findNavController throws IllegalStateException if the fragment is not inside a
        // navigation host. The action carries no arguments.
        NavHostFragment.findNavController(this.fragment)
                .navigate(new ActionOnlyNavDirections(R.id.action_guideFragment_to_loginFragment));
    }
}
