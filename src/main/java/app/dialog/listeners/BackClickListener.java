/*
 * Click handler that pops the back stack of the NavController that owns the given fragment.
 */
package app.dialog.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Leaves the fragment it is given, as the back arrow does.
 */
public final class BackClickListener implements View.OnClickListener {

    public final Fragment fragment;

    public BackClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // findNavController throws IllegalStateException when the fragment is not hosted under a
        // NavHostFragment.
        NavHostFragment.findNavController(fragment).navigateUp();
    }
}
