/*
 * Abstract Android Dialog base that passes the context and theme resource straight to Dialog.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
