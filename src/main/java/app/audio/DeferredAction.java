package app.audio;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind chooses the action, 0 to widen a touch area. target, offset and parent change meaning with
 * it.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object parent;
    public final int offset;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                View view = (View) this.target;
                int inset = this.offset;
                View parentView = (View) this.parent;
                Intrinsics.checkNotNullParameter(view, "$view");
                Intrinsics.checkNotNullParameter(parentView, "$parentView");
                // Enlarge the view's touch area by the inset on every side
                Rect rect = new Rect();
                // The hit rect is in the parent's coordinates. For example, a 20x20 view at the
                // origin with inset 10 becomes (-10, -10, 30, 30).
                view.getHitRect(rect);
                rect.left -= inset;
                rect.top -= inset;
                rect.right += inset;
                rect.bottom += inset;
                // A parent holds a single TouchDelegate, so running this for another child
                // replaces the earlier one.
                parentView.setTouchDelegate(new TouchDelegate(rect, view));
                return;
            default:
                // Kind 1 (message log scroll, built from a LinearLayoutManager, a position and a
                // MessageLogView): library-internal case of Zendesk messaging, taken from the
                // library jar.
                return;
        }
    }

    public DeferredAction(View view, int inset, View parentView) {
        this.kind = 0;
        this.target = view;
        this.offset = inset;
        this.parent = parentView;
    }
}
