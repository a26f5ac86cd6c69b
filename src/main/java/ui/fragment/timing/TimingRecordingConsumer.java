/*
 * Rx consumer that forwards events to a TimingRecordingFragment, with behavior set by the kind
 * code given at construction. Kinds 0 to 3 ignore the emitted Unit and call emitAction with 2, 2,
 * 3 or 4. Any other kind treats the value as an Integer action code and opens the matching bottom
 * sheet, shows a save dialog or saves on the fragment.
 */
package ui.fragment.timing;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import io.reactivex.functions.Consumer;

import androidx.fragment.app.FragmentManager;

import com.zenlero.nicebuild.android.nicebuild.component.dialog.ConfigurationOptionsV2BottomSheetFragment;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TimingRecordingOptionsBottomSheetFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.timingRecording.TimingRecordingFragment;

import java.util.Calendar;
import java.util.Date;

public final class TimingRecordingConsumer implements Consumer {
    public final int kind;

    public final TimingRecordingFragment fragment;

    /**
     * kind picks the branch in accept. Kinds 0 through 3 expect a Unit value and any other kind
     * expects an Integer, so the subscribed stream must emit the matching type or the cast fails.
     */
    public TimingRecordingConsumer(TimingRecordingFragment target, int kind) {
        this.kind = kind;
        this.fragment = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 both emit action 2. The Unit value carries no data and only marks
                // that the event happened.
                TimingRecordingFragment timingRecordingFragment = this.fragment;
                Unit unit = (Unit) obj;
                int zeroValue = TimingRecordingFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(timingRecordingFragment, "this$0");
                timingRecordingFragment.emitAction(2);
                return;
            case 1:
                TimingRecordingFragment timingRecordingFragment2 = this.fragment;
                Unit unit2 = (Unit) obj;
                int zeroValue2 = TimingRecordingFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(timingRecordingFragment2, "this$0");
                timingRecordingFragment2.emitAction(2);
                return;
            case 2:
                TimingRecordingFragment timingRecordingFragment3 = this.fragment;
                Unit unit3 = (Unit) obj;
                int zeroValue3 = TimingRecordingFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(timingRecordingFragment3, "this$0");
                timingRecordingFragment3.emitAction(3);
                return;
            case 3:
                TimingRecordingFragment timingRecordingFragment4 = this.fragment;
                Unit unit4 = (Unit) obj;
                int zeroValue4 = TimingRecordingFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(timingRecordingFragment4, "this$0");
                timingRecordingFragment4.emitAction(4);
                return;
            // A null Integer fails the checkNotNullExpressionValue check. Codes 2, 3 and 4 open a
            // sheet, 5 saves, and 7, 8 and 9 show a save dialog only while timing is enabled.
            // Every other code, such as 6, does nothing.
            default:
                TimingRecordingFragment timingRecordingFragment5 = this.fragment;
                Integer num = (Integer) obj;
                int zeroValue5 = TimingRecordingFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(timingRecordingFragment5, "this$0");
                Intrinsics.checkNotNullExpressionValue(num, "it");
                int intValue = num.intValue();
                if (intValue == 2) {
                    FragmentManager parentFragmentManager = timingRecordingFragment5.getParentFragmentManager();
                    // Preselects the sheet's date from startCalendar when one is set, copying its
                    // time into a new Date. Otherwise any earlier selection is cleared.
                    if (timingRecordingFragment5.startCalendar != null) {
                        TimingRecordingOptionsBottomSheetFragment timingRecordingOptionsBottomSheetFragment = timingRecordingFragment5.mTimingRecordingOptionsBottomSheetFragment;
                        Calendar calendar = timingRecordingFragment5.startCalendar;
                        Intrinsics.checkNotNull(calendar);
                        timingRecordingOptionsBottomSheetFragment.selectedDate = new Date(calendar.getTimeInMillis());
                    } else {
                        timingRecordingFragment5.mTimingRecordingOptionsBottomSheetFragment.selectedDate = null;
                    }
                    timingRecordingFragment5.mTimingRecordingOptionsBottomSheetFragment.show(parentFragmentManager, null);
                } else if (intValue == 3) {
                    FragmentManager parentFragmentManager = timingRecordingFragment5.getParentFragmentManager();
                    // Presets the time sheet with the current hours and minutes before it is
                    // shown, so it opens on the stored duration.
                    timingRecordingFragment5.mSelectTimeBottomSheetFragment.setTime((int) timingRecordingFragment5.durationHours, (int) timingRecordingFragment5.mMinute);
                    timingRecordingFragment5.mSelectTimeBottomSheetFragment.show(parentFragmentManager, null);
                } else if (intValue == 4) {
                    FragmentManager parentFragmentManager = timingRecordingFragment5.getParentFragmentManager();
                    ConfigurationOptionsV2BottomSheetFragment configurationFragment = timingRecordingFragment5.mConfigurationOptionsBottomSheetFragment;
                    boolean inRange = false;
                    int repeatCycle = timingRecordingFragment5.repeatCycle;
                    // Only 0, 1 and 2 count as in range; for example, repeatCycle 3 or -1 selects
                    // position 0.
                    if (repeatCycle >= 0 && repeatCycle < 3) {
                        inRange = true;
                    }
                    // Out-of-range repeat cycles fall back to the first option
                    configurationFragment.selectedPosition = inRange ? repeatCycle : 0;
                    timingRecordingFragment5.mConfigurationOptionsBottomSheetFragment.show(parentFragmentManager, null);
                } else if (intValue != 5) {
                    // Codes 7, 8 and 9 each set exactly one of the three showSaveDialog flags, in
                    // that order.
                    if (intValue == 7) {
                        if (timingRecordingFragment5.timingEnabled) {
                            timingRecordingFragment5.showSaveDialog(true, false, false);
                        }
                    } else if (intValue == 8) {
                        if (timingRecordingFragment5.timingEnabled) {
                            timingRecordingFragment5.showSaveDialog(false, true, false);
                        }
                    } else if (intValue == 9 && timingRecordingFragment5.timingEnabled) {
                        timingRecordingFragment5.showSaveDialog(false, false, true);
                    }
                } else if (timingRecordingFragment5.timingEnabled) {
                    timingRecordingFragment5.hideTimingRecordingOptionsSheet();
                    timingRecordingFragment5.hideSelectTimeSheet();
                    timingRecordingFragment5.hideConfigurationOptionsSheet();
                    timingRecordingFragment5.saveTimingRecording();
                } else {
                    timingRecordingFragment5.hideConfigurationOptionsSheet();
                    timingRecordingFragment5.saveTimingRecording();
                }
                return;
        }
    }
}
