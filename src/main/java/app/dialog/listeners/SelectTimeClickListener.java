/*
 * Handles two buttons of a time-picker sheet, picked by mode. Mode 0 closes the sheet and reports
 * a saved time only if it changed. Any other mode leaves the sheet open and reports the current
 * wheel values. Both pass the owner's hour and minute.
 */
package app.dialog.listeners;

import kotlin.jvm.functions.Function3;

import android.view.View;

import com.zenlero.nicebuild.android.nicebuild.component.dialog.SelectTimeBottomSheetFragment;

import kotlin.Unit;

public final class SelectTimeClickListener implements View.OnClickListener {

	public final SelectTimeBottomSheetFragment owner;
	public final int mode;

	@Override
	public final void onClick(View view) {
		switch (mode) {
            case 0: {
                final SelectTimeBottomSheetFragment INSTANCE = owner;
                INSTANCE.dismiss();
                boolean isChanged_ = false;
                // selectedTotal holds the duration in minutes that setTime gave. The callback is
                // skipped when the wheels still show it.
                if (INSTANCE.selectedTotal != INSTANCE.hour * 60 + INSTANCE.minute) {
                    isChanged_ = true;
                }
                // For example, selectedTotal 90 with hour 1 and minute 30 gives 1*60+30 = 90, so
                // nothing is reported; minute 45 gives 105, and onTimeSaved gets (1, 45, true).
                if(isChanged_) {
                    var function = INSTANCE.onTimeSaved;
                    if(function != null) {
                        function.invoke(INSTANCE.hour, INSTANCE.minute, isChanged_);
                    }
                }
                break;
            }
            default: {
                final SelectTimeBottomSheetFragment INSTANCE = owner;
                // There is no dismiss here, and the change flag is always passed as true.
                var function = INSTANCE.onTimeChanged;
                if(function != null) {
                    function.invoke(INSTANCE.hour, INSTANCE.minute, true);
                }
                break;
            }
        }
	}

	public SelectTimeClickListener(SelectTimeBottomSheetFragment owner, int mode) {
        super();
        this.owner = owner;
        this.mode = mode;
    }
}
