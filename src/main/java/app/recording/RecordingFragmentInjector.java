/*
 * Declares the inject hook that the Hilt recording fragment base calls.
 */
package app.recording;

import com.zenlero.nicebuild.android.nicebuild.dashboard.record.recording.RecordingFragment;

public interface RecordingFragmentInjector {
  void inject(RecordingFragment fragment);
}
