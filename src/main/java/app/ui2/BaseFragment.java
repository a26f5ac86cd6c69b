/*
 * Abstract DialogFragment base that makes subclasses supply two views; a fragment recreated from
 * saved state dismisses itself during onCreate instead of reappearing.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

public abstract class BaseFragment extends DialogFragment {

    public abstract View getPrimaryView();

    public abstract View getSecondaryView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            dismiss();
        }
    }
}
