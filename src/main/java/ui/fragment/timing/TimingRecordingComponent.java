/*
 * Declares the member-injection entry point that the Hilt base fragment calls to populate a
 * TimingRecordingFragment.
 */
package ui.fragment.timing;

import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.timingRecording.TimingRecordingFragment;

public interface TimingRecordingComponent {
  void inject(TimingRecordingFragment timingRecordingFragment);
}
