/*
 * Stateless shared touch listener that turns the first finger going down into a click; returning
 * false for other events leaves them to the view's default handling.
 */
package app.login.ui;

import android.view.MotionEvent;
import android.view.View;

public final class TouchClickListener implements View.OnTouchListener {
   public static final TouchClickListener instance = new TouchClickListener();

   /** Performs a click as soon as the touch goes down. */
   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      boolean handled;
      // The masked action drops the pointer-index bits; a second finger reports
      // ACTION_POINTER_DOWN and does not click.
      if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
         view.performClick();
         handled = true;
      } else {
         handled = false;
      }
      return handled;
   }
}
