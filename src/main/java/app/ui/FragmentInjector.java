package app.ui;

import com.zenlero.nicebuild.android.nicebuild.setup.multiTerminalSync.MultiTerminalSynchronizationDescriptionFragment;

// Injects the dependencies of the given fragment.
public interface FragmentInjector {
    /**
     * Takes the concrete fragment type, so callers must cast before calling.
     */
    void inject(MultiTerminalSynchronizationDescriptionFragment fragment);
}
