/*
 * Maps a click on the photo options sheet to an option number, fixed by index at construction, and
 * passes it to onOptionSelected. An index of 0 gives 0 and 1 gives 1. Any other value gives 2, so
 * index 5 calls invoke(2).
 */
package profile;

import android.view.View;

import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.personalInformation.PhotoAcquisitionOptionsBottomSheetFragment;

import kotlin.jvm.functions.Function1;

public final class PhotoOptionClickListener implements View.OnClickListener {

    public final int index;
    public final PhotoAcquisitionOptionsBottomSheetFragment fragment;

    public PhotoOptionClickListener(PhotoAcquisitionOptionsBottomSheetFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: {
                // dismiss() runs before the listener in every branch. A null listener is allowed, and
                // then the click only runs dismiss().
                fragment.dismiss();
                Function1 listener = fragment.getOnOptionSelected();
                if (listener != null) {
                    // The int is boxed to an Integer, because Function1 takes an Object argument.
                    listener.invoke(0);
                }
                break;
            }
            case 1: {
                fragment.dismiss();
                Function1 listener = fragment.getOnOptionSelected();
                if (listener != null) {
                    listener.invoke(1);
                }
                break;
            }
            // This branch catches every index other than 0 and 1, including negative ones.
            default: {
                fragment.dismiss();
                Function1 listener = fragment.getOnOptionSelected();
                if (listener != null) {
                    listener.invoke(2);
                }
                break;
            }
        }
    }
}
