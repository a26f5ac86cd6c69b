/*
 * Injection contract, cast from the fragment component, that fills a RecorderSettingsFragment's
 * dependencies.
 */
package app.recorder.settings;

import com.zenlero.nicebuild.android.nicebuild.dashboard.record.recorderSetting.RecorderSettingsFragment;

public interface RecorderSettingsFragmentInjector {

    void injectFragment(RecorderSettingsFragment sometest);

}
