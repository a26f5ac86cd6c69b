/*
 * Handles two buttons of a timing options sheet, picked by mode. Mode 0 closes the sheet and works
 * out whether the chosen date, hour and minute differ from a stored value. It logs that result,
 * then reports the selection with a 0 and the change flag. Any other mode keeps the sheet open and
 * reports the selection with a 1 and true. In both modes the owner's fields are read at click
 * time.
 */
package app.dialog.listeners;

import kotlin.jvm.functions.Function7;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.zenlero.nicebuild.android.nicebuild.component.dialog.TimingRecordingOptionsBottomSheetFragment;

import java.util.Date;

import kotlin.Unit;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class TimingRecordingOptionsClickListener implements View.OnClickListener {

    public final TimingRecordingOptionsBottomSheetFragment owner;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final TimingRecordingOptionsBottomSheetFragment INSTANCE = owner;
                INSTANCE.dismiss();
                // A zero hash counts as 31 in the change check
                int dateHash = INSTANCE.selectedDate != null ? INSTANCE.selectedDate.hashCode() : 0;
                if (dateHash == 0) dateHash = 31;
                int hourHash = INSTANCE.selectedHour != null ? INSTANCE.selectedHour.hashCode() : 0;
                if (hourHash == 0) hourHash = 31;
                int minuteHash = INSTANCE.selectedMinute != null ? INSTANCE.selectedMinute.hashCode() : 0;
                if (minuteHash == 0) minuteHash = 31;
                // The three hashes are multiplied and compared with hashAccumulator. For hashes 0,
                // 2 and 5 the product is 31*2*5 = 310. A match means unchanged, and the product
                // wraps on int overflow like any int multiplication.
                boolean isChange = INSTANCE.hashAccumulator != dateHash * hourHash * minuteHash;

                Logger2.INSTANCE.log("isChange " + isChange
                        + " mOperationalChangeHashcode " + dateHash
                        + " mHour " + INSTANCE.selectedHour
                        + " hashCode " + hourHash
                        + "  mMinute " + INSTANCE.selectedMinute
                        + " hashCode " + minuteHash);

                // The change flag is only passed on: the callback runs whether or not anything
                // changed.
                var function = INSTANCE.onTimeSelected;
                if(function != null) {
                    // These checks throw if amPmPosition, selectedHour or selectedMinute is null,
                    // but only when a callback is set; selectedDate is passed without a check.
                    Intrinsics.checkNotNull(INSTANCE.amPmPosition);
                    Intrinsics.checkNotNull(INSTANCE.selectedHour);
                    Intrinsics.checkNotNull(INSTANCE.selectedMinute);
                    function.invoke(INSTANCE.selectedDate, INSTANCE.clockType, INSTANCE.amPmPosition, INSTANCE.selectedHour,
                            INSTANCE.selectedMinute, 0, isChange);
                }
                break;
            }
            default: {
                final TimingRecordingOptionsBottomSheetFragment INSTANCE = owner;
                var function = INSTANCE.onTimeSelected;
                if(function != null) {
                    Intrinsics.checkNotNull(INSTANCE.amPmPosition);
                    Intrinsics.checkNotNull(INSTANCE.selectedHour);
                    Intrinsics.checkNotNull(INSTANCE.selectedMinute);
                    function.invoke(INSTANCE.selectedDate, INSTANCE.clockType, INSTANCE.amPmPosition, INSTANCE.selectedHour,
                            INSTANCE.selectedMinute, 1, true);
                }
                break;
            }
        }
    }

    public TimingRecordingOptionsClickListener(TimingRecordingOptionsBottomSheetFragment owner, int mode) {
        super();
        this.owner = owner;
        this.mode = mode;
    }
}
