package adapter;

import android.widget.PopupWindow;

public final class NoOpDismissListener implements PopupWindow.OnDismissListener {
    /**
     * One shared instance, because the listener holds no state.
     */
    public static final NoOpDismissListener INSTANCE = new NoOpDismissListener();

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        // Nothing to do when the popup is dismissed
    }
}
