/*
 * Holds the owning TipsImageButtonDialog and dismisses it on any click of the view the listener is
 * set on.
 */
package app.dialog.listeners;

import android.view.View;

import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsImageButtonDialog;

/**
 * A tap on the tips image closes the dialog.
 */
public final class TipsImageButtonClickListener implements View.OnClickListener {

    public final TipsImageButtonDialog owner;

    public TipsImageButtonClickListener(TipsImageButtonDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
    }
}
