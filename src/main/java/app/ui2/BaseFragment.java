package app.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.l_2;

public abstract class BaseFragment extends l_2 {

    public abstract View getPrimaryView();

    public abstract View getSecondaryView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a restored fragment with non-null saved state makes this call.
        if (savedInstanceState != null) {
            d(false, false, false);
        }
    }
}
