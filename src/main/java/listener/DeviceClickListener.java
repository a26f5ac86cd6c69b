/*
 * One listener class serves every child of a DeviceAppBarView. The child's index is fixed at
 * construction and picks which of the owner's callbacks a click runs.
 */
package listener;

import android.view.View;

import com.zenlero.nicebuild.android.nicebuild.component.DeviceAppBarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Clicks on the children of DeviceAppBarView, told apart by index: 0 the left icon, 1 to 5 the
 * device group (device, battery, level, offline label, spinner), 6 the title, 7 the right icon.
 */
public final class DeviceClickListener implements View.OnClickListener {

    /**
     * Callbacks are read from owner on each click, so ones set after this listener was attached
     * still take effect. A null callback makes the click do nothing.
     */
    public final DeviceAppBarView owner;
    public final int index;

    public DeviceClickListener(DeviceAppBarView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The left-icon and device callbacks take no argument, while the center and right
        // callbacks receive the clicked view.
        switch (index) {
            case 0: {
                Function0<Unit> listener = owner.getLeftIconListener();
                if (listener != null) listener.invoke();
                break;
            }
            case 6: {
                Function1<View, Unit> listener = owner.getCenterListener();
                if (listener != null) listener.invoke(view);
                break;
            }
            case 7: {
                Function1<View, Unit> listener = owner.getRightIconListener();
                if (listener != null) listener.invoke(view);
                break;
            }
            // Any index other than 0, 6 or 7 lands here, so indices 1 to 5 share one callback.
            default: {
                Function0<Unit> listener = owner.getLeftDeviceListener();
                if (listener != null) listener.invoke();
                break;
            }
        }
    }
}
