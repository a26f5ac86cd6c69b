/*
 * LiveData observer for PlayAudioFragment whose fixed index picks what a change does: index 0
 * writes one decibel value into the waveform view, index 1 reacts to WaveformAction events, and
 * any other index applies the play state. The waveform list is installed by a SetWaveform action
 * and then filled slot by slot by index-0 pairs, so a pair whose slot is not yet in the list is
 * lost. The play-state branch sets the fragment's enabled flag, which PlayAudioControlListener
 * reads to choose between pause and playback.
 */
package app.playaudio;

import androidx.lifecycle.Observer;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.PlayWaveLineViewV2;
import com.zenlero.nicebuild.android.nicebuild.playAudio.PlayAudioFragment;

import app.audio.MutablePair;

import app.ui.binding.FragmentPlayAudioBinding;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBinding;

import kotlin.collections.CollectionsKt;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import ui.base.BaseBindingFragment;

public final class PlayAudioObserver implements Observer {
    public final int index;
    public final PlayAudioFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (index) {
            case 0:
                BaseBindingFragment<?> fragment = this.fragment;
                // The pair holds the wave position first and the decibel value second, each read
                // through Number.
                MutablePair it = (MutablePair) obj;
                int i = PlayAudioFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Logger2.d("分贝 " + it);
                ViewBinding binding = fragment.binding;
                // Throws if the fragment's view binding is null.
                Intrinsics.checkNotNull(binding);
                PlayWaveLineViewV2 playWaveLineViewV2 = ((FragmentPlayAudioBinding) binding).pwlAmplitudeRecord;
                // For a 120-entry waveform, a pair of 5 and -30.5 replaces slot 5; a position of
                // 120 or higher fails the size check below.
                int position = ((Number) it.getFirst()).intValue();
                double decibel = ((Number) it.getSecond()).doubleValue();
                // A value fills in its second of the wave list that SetWaveform laid out;
                // out-of-range positions are dropped, not appended.
                if (playWaveLineViewV2.waveData.size() > position) {
                    // Only the list entry changes; this branch requests no redraw, and the Resume
                    // branch of the waveform observer is the one that posts an invalidate.
                    playWaveLineViewV2.waveData.set(position, Double.valueOf(decibel));
                    return;
                }
                return;
            case 1:
                PlayAudioFragment fragment2 = this.fragment;
                WaveformAction it2 = (WaveformAction) obj;
                int i2 = PlayAudioFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // Actions are compared to singletons with areEqual: Start and Stop both show a
                // toast and go home, while Pause only shows a toast and stays.
                if (Intrinsics.areEqual(it2, WaveformAction.Start.INSTANCE)) {
                    String successfullyDeleted = fragment2.requireContext().getString(R.string.voicefile_SuccessfullyDeleted);
                    Intrinsics.checkNotNullExpressionValue(successfullyDeleted, "requireContext().getStri…file_SuccessfullyDeleted)");
                    fragment2.showToast(successfullyDeleted);
                    fragment2.navigateHome();
                } else if (Intrinsics.areEqual(it2, WaveformAction.Stop.INSTANCE)) {
                    String completed = fragment2.requireContext().getString(R.string.voicefile_FileIsDamagedPleaseSyncAgain);
                    Intrinsics.checkNotNullExpressionValue(completed, "requireContext().getStri…IsDamagedPleaseSyncAgain)");
                    fragment2.showToast(completed);
                    fragment2.navigateHome();
                } else if (Intrinsics.areEqual(it2, WaveformAction.Pause.INSTANCE)) {
                    String success = fragment2.requireContext().getString(R.string.voicefile_RenameFailsServerErrorPleaseTryAgain);
                    Intrinsics.checkNotNullExpressionValue(success, "requireContext().getStri…erverErrorPleaseTryAgain)");
                    fragment2.showToast(success);
                } else if (Intrinsics.areEqual(it2, WaveformAction.Resume.INSTANCE)) {
                    ViewBinding binding2 = fragment2.binding;
                    Intrinsics.checkNotNull(binding2);
                    ((FragmentPlayAudioBinding) binding2).pwlAmplitudeRecord.postInvalidate();
                } else if (it2 instanceof WaveformAction.SetWaveform) {
                    // Logs the size of the incoming waveform before it is installed.
                    Logger2.d("空分贝的数量 " + ((WaveformAction.SetWaveform) it2).getWaveform().size());
                    ViewBinding binding3 = fragment2.binding;
                    Intrinsics.checkNotNull(binding3);
                    ((FragmentPlayAudioBinding) binding3).pwlAmplitudeRecord.setWaveData(CollectionsKt.toMutableList(((WaveformAction.SetWaveform) it2).getWaveform()));
                }
                return;
            default:
                PlayAudioFragment fragment3 = this.fragment;
                Boolean it3 = (Boolean) obj;
                int i3 = PlayAudioFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                Logger2.d("playstate " + it3);
                // A null play state throws here before any state changes.
                Intrinsics.checkNotNullExpressionValue(it3, "it");
                // Stored first, so the control listener's pause-or-play toggle sees the new state.
                fragment3.setEnabled(it3.booleanValue());
                boolean isPlay = it3.booleanValue();
                ViewBinding binding4 = fragment3.binding;
                Intrinsics.checkNotNull(binding4);
                ((FragmentPlayAudioBinding) binding4).ibPlayerState.setImageResource(isPlay ? R.drawable.ic_player_pause : R.drawable.ic_player_play);
                return;
        }
    }

    public PlayAudioObserver(PlayAudioFragment playAudioFragment, int i) {
        this.index = i;
        this.fragment = playAudioFragment;
    }
}
