package app.playaudio;

import com.zenlero.nicebuild.android.nicebuild.playAudio.PlayAudioFragment;

/**
 * Injects the dependencies of a {@link PlayAudioFragment}.
 */
public interface PlayAudioInjector {

    /**
     * Hook for filling the fragment's dependencies; injectOnce calls it at most once per fragment.
     */
    void inject(PlayAudioFragment fragment);
}
