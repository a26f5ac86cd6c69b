/*
 * Declares a single callback that performs one action on a given BottomControlsFragment.
 */
package adapter;

import com.zenlero.nicebuild.android.nicebuild.dashboard.file.BottomControlsFragment;

public interface BottomControlsAction {
    void run(BottomControlsFragment fragment);
}
