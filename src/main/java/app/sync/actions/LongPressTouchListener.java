package app.sync.actions;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import app.bridge.DispatchRunnable;

/**
 * 包裹OnlongPressListener的触发事件
 */
public class LongPressTouchListener implements View.OnTouchListener {

    public final long delayMillis;
    public int downX;
    public int downY;

    public final Handler handler;
    public Runnable longPressTask;

    /**
     * The task is built once. The same instance is posted and removed, so removeCallbacks can find
     * it.
     */
    public LongPressTouchListener(Handler handler, long delayMillis, View.OnLongClickListener listener, View longClickView) {
        this.handler = handler;
        this.delayMillis = delayMillis;
        longPressTask = new DispatchRunnable(listener, longClickView);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The slop is 50 raw pixels, with no density scaling. A move of 51 px on either axis
        // cancels the press.
        int touchSlop = 50;
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            // Any pending task is removed first, so one press never fires twice.
            case MotionEvent.ACTION_DOWN:
                // Track initial position and start the timer to trigger a long press
                handler.removeCallbacks(longPressTask);
                downX = x;
                downY = y;
                handler.postDelayed(longPressTask, delayMillis);
                break;

            case MotionEvent.ACTION_MOVE:
                // If the user's touch moves too far, consider it a drag
                // and don't trigger the long press
                if (Math.abs(downX - x) > touchSlop
                        || Math.abs(downY - y) > touchSlop) {
                    // User moved too far. Consider this now a drag view.
                    handler.removeCallbacks(longPressTask);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger before delayMillis cancels the long press.
                handler.removeCallbacks(longPressTask);
                break;
        }
        // The event is always consumed, so the view's own touch handling never receives it.
        return true;
    }
}
