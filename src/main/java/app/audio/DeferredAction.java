package app.audio;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView;

/**
 * kind chooses the action, 0 to widen a touch area and 1 to scroll the message log. target, offset
 * and parent change meaning with it.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object parent;
    public final int offset;
    public final Object target;

    public DeferredAction(LinearLayoutManager linearLayoutManager, int position, MessageLogView messageLogView) {
        this.kind = 1;
        this.target = linearLayoutManager;
        this.offset = position;
        this.parent = messageLogView;
    }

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
                // Reached only for kind 1.
                MessageLogView.scrollToBottom$lambda$7$lambda$6((LinearLayoutManager) this.target, this.offset, (MessageLogView) this.parent);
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
