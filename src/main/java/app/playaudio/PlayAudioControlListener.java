/*
 * Turns playback control clicks into view-model actions for PlayAudioFragment: each instance holds
 * the fragment and an index, and each Unit emission runs the one branch that index picks. Indices
 * 1, 2, 3 and 5 send reset, previous, rewind and forward, and the default branch sends next. Index
 * 0 opens the focus dialog. Index 4 toggles between pause and playback using the enabled flag that
 * PlayAudioObserver sets from the play state.
 */
package app.playaudio;

import com.zenlero.nicebuild.android.nicebuild.playAudio.PlayAudioFragment;
import com.zenlero.nicebuild.android.nicebuild.playAudio.PlayBarState;

import app.ui.binding.FragmentPlayAudioBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import io.reactivex.functions.Consumer;

/**
 * Any index outside 0 to 5 sends the NEXT action.
 */
public final class PlayAudioControlListener implements Consumer {
    public final int index;
    public final PlayAudioFragment fragment;

    @Override
    public final void accept(Object obj) {
        switch (index) {
            case 0:
                PlayAudioFragment fragment = this.fragment;
                Unit it = (Unit) obj;
                int i = PlayAudioFragment.DEFAULT_FLAG;
                // Throws if the fragment reference is null; every branch repeats this check.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // mFocusDialog must be set before this click arrives; showing it is the only
                // effect.
                fragment.mFocusDialog.show();
                return;
            case 1:
                PlayAudioFragment fragment2 = this.fragment;
                Unit it2 = (Unit) obj;
                int i2 = PlayAudioFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // A singleton action, so every reset sends the same instance.
                fragment2.getViewModel().handleAction(PlayAudioAction.PlayAudioReset.INSTANCE);
                return;
            case 2:
                PlayAudioFragment fragment3 = this.fragment;
                Unit it3 = (Unit) obj;
                int i3 = PlayAudioFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                fragment3.getViewModel().handleAction(new PlayAudioAction.PlayAudioBarClicked(PlayBarState.PREVIOUS));
                return;
            case 3:
                PlayAudioFragment fragment4 = this.fragment;
                Unit it4 = (Unit) obj;
                int i4 = PlayAudioFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                fragment4.getViewModel().handleAction(new PlayAudioAction.PlayAudioBarClicked(PlayBarState.REWIND));
                return;
            case 4:
                PlayAudioFragment fragment5 = this.fragment;
                Unit it5 = (Unit) obj;
                int i5 = PlayAudioFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                // getEnabled holds the last play state the observer received: true means playing,
                // so this click pauses.
                if (fragment5.getEnabled()) {
                    fragment5.getViewModel().handleAction(new PlayAudioAction.PlayAudioBarClicked(PlayBarState.PAUSE));
                    return;
                }
                // Playback is requested before the speed, so the speed read from the mscbSpeed
                // control's current state follows the start request; a pause sends no speed.
                fragment5.getViewModel().handleAction(new PlayAudioAction.PlayAudioBarClicked(PlayBarState.PLAYBACK));
                fragment5.getViewModel().handleAction(new PlayAudioAction.SetAudioPlaySpeed(((FragmentPlayAudioBinding) fragment5.binding).mscbSpeed.getState().getSpeed()));
                return;
            case 5:
                PlayAudioFragment fragment6 = this.fragment;
                Unit it6 = (Unit) obj;
                int i6 = PlayAudioFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment6, "this$0");
                fragment6.getViewModel().handleAction(new PlayAudioAction.PlayAudioBarClicked(PlayBarState.FORWARD));
                return;
            default:
                PlayAudioFragment fragment7 = this.fragment;
                Unit it7 = (Unit) obj;
                int i7 = PlayAudioFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment7, "this$0");
                // Reached for index 6 and for any other value not matched above.
                fragment7.getViewModel().handleAction(new PlayAudioAction.PlayAudioBarClicked(PlayBarState.NEXT));
                return;
        }
    }

    public PlayAudioControlListener(PlayAudioFragment playAudioFragment, int i) {
        this.index = i;
        this.fragment = playAudioFragment;
    }
}
