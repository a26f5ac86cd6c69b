package app.recording;

import androidx.lifecycle.Observer;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.PlayWaveLineViewV2;
import com.zenlero.nicebuild.android.nicebuild.dashboard.record.recording.RecordingFragment;

import androidx.navigation.fragment.NavHostFragment;
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentRecordingBinding;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

/**
 * Observes LiveData values for RecordingFragment, with kind choosing how they are handled. Kind 0
 * takes a decibel reading, logs it, appends it to the amplitude wave view's data and scrolls that
 * view to its end. Any other kind takes a UserClickEvent. It either shows the recording error
 * dialog with the event's state or pops back to the home destination.
 */
public final class RecordingObserver implements Observer {
  public final int kind;

  public final RecordingFragment fragment;

  public RecordingObserver(RecordingFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object any) {
    final RecordingObserver recordingObserver = this;
    switch (recordingObserver.kind) {
      case 0:
        RecordingFragment recordingFragment = recordingObserver.fragment;
        // A value that isn't a Double throws ClassCastException here.
        Double decibel = (Double) any;
        int index = RecordingFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(recordingFragment, "this$0");
        Logger2.log("分贝 " + decibel);
        ViewBinding binding = (ViewBinding) recordingFragment.binding;
        Intrinsics.checkNotNull(binding);
        PlayWaveLineViewV2 playWaveLineViewV2 = ((FragmentRecordingBinding) binding).pwlAmplitudeRecord;
        // A null reading fails here, before anything is added to the wave data.
        Intrinsics.checkNotNullExpressionValue(decibel, "it");
        double d = decibel.doubleValue();
        // Each reading adds one entry to the end of waveData, and scrollToEnd then moves the view
        // to the end.
        playWaveLineViewV2.waveData.add(Double.valueOf(d));
        playWaveLineViewV2.scrollToEnd();
        return;
      default:
        RecordingFragment r = recordingObserver.fragment;
        UserClickEvent action = (UserClickEvent) any;
        int n = RecordingFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(r, "this$0");
        if (action instanceof UserClickEvent.StartRecordTipsClicked) {
          r.showRecordingErrorDialog(((UserClickEvent.StartRecordTipsClicked) action).getState());
        } else if (Intrinsics.areEqual(action, UserClickEvent.RecordTipsDismissed.INSTANCE)) {
          // With inclusive false, homeFragment stays on the back stack and only the destinations
          // above it are removed.
          NavHostFragment.findNavController(r).popBackStack(R.id.homeFragment, false);
        }
    }
  }
}
