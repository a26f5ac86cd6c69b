/*
 * Reacts to the clock-type radio group of a timing sheet. It switches the owner to 12- or 24-hour
 * mode and resyncs the picker, and only then reports the type as 0 or 1.
 */
package app.dialog.listeners;

import android.widget.RadioGroup;

import kotlin.jvm.functions.Function1;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TimingRecordingOptionsBottomSheetFragment;

import kotlin.Unit;

public final class TimingRecordingCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final TimingRecordingOptionsBottomSheetFragment owner;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        final TimingRecordingOptionsBottomSheetFragment INSTANCE = owner;
        int clock;
        // Any checked id other than the 12-hour button selects the 24-hour clock, including -1
        // when the group is cleared.
        if (checkedId == R.id.rb_12_hour) {
            INSTANCE.select12HourClock();
            clock = 0;
        } else {
            INSTANCE.select24HourClock();
            clock = 1;
        }
        INSTANCE.syncPickerWithSelection();
        var function = INSTANCE.onClockTypeChanged;
        if(function != null) function.invoke(clock);
    }

    public TimingRecordingCheckedListener(TimingRecordingOptionsBottomSheetFragment owner) {
        super();
        this.owner = owner;
    }
}
