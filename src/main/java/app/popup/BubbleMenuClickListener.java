/*
 * Click handler for one entry of a bubble popup menu. Every index first dismisses the window, then
 * passes the clicked view and the matching BubbleItem to the window's item-click callback, if one
 * is set. Indices 0 to 3 map to RENAME, INFORMATION, ADDTAGS and SHARE, and any other index maps
 * to DELETE.
 */
package app.popup;

import kotlin.jvm.functions.Function2;

import android.view.View;

import com.zenlero.nicebuild.android.nicebuild.component.popwindow.BubblePopWindow;

public final class BubbleMenuClickListener implements View.OnClickListener {

    /**
     * Position of the menu entry this listener is bound to, set at construction and fixed
     * afterwards.
     */
    public final int itemIndex;

    public final BubblePopWindow popWindow;

    public BubbleMenuClickListener(BubblePopWindow popWindow, int index) {
        itemIndex = index;
        this.popWindow = popWindow;
    }

    @Override
    public final void onClick(View view) {
        // Any index outside 0 to 3, including a negative one, falls to the default branch; for
        // example, index 4 and index 7 both report DELETE.
        switch (itemIndex) {
            case 0: {
                final BubblePopWindow window = popWindow;
                // Dismissing before the callback means the popup is already closed when the
                // callback runs, and it still closes when no callback is set.
                window.dismiss();
                Function2 onItemClick = window.getOnItemClickListener();
                if (onItemClick != null) {
                    onItemClick.invoke(view, BubblePopWindow.BubbleItem.RENAME);
                }
                return;
            }
            case 1: {
                final BubblePopWindow window = popWindow;
                window.dismiss();
                Function2 onItemClick = window.getOnItemClickListener();
                if (onItemClick != null) {
                    onItemClick.invoke(view, BubblePopWindow.BubbleItem.INFORMATION);
                }
                return;
            }
            case 2: {
                final BubblePopWindow window = popWindow;
                window.dismiss();
                Function2 onItemClick = window.getOnItemClickListener();
                if (onItemClick != null) {
                    onItemClick.invoke(view, BubblePopWindow.BubbleItem.ADDTAGS);
                }
                return;
            }
            case 3: {
                final BubblePopWindow window = popWindow;
                window.dismiss();
                Function2 onItemClick = window.getOnItemClickListener();
                if (onItemClick != null) {
                    onItemClick.invoke(view, BubblePopWindow.BubbleItem.SHARE);
                }
                return;
            }
            default: {
                final BubblePopWindow window = popWindow;
                window.dismiss();
                Function2 onItemClick = window.getOnItemClickListener();
                if (onItemClick != null) {
                    onItemClick.invoke(view, BubblePopWindow.BubbleItem.DELETE);
                }
                return;
            }
        }
    }
}
