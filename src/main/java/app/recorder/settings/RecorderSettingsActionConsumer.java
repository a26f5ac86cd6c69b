/*
 * RxJava consumer that turns each Unit emission into one recorder setting change, chosen by kind.
 * Kinds 0 and 1 send the inverse of the current VAD or signal-lights switch to the fragment's view
 * model and leave the switch itself alone. Any other kind flips the stored noise-reduction
 * preference and sets its switch directly.
 */
package app.recorder.settings;

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.dashboard.record.recorderSetting.RecorderSettingsFragment;

import java.util.Objects;

import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentRecorderSettingsBinding;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class RecorderSettingsActionConsumer implements Consumer {
    public final FragmentRecorderSettingsBinding binding;
    /**
     * Selects the branch in accept: 0 for VAD, 1 for signal lights, and any other value for the
     * noise-reduction preference.
     */
    public final int kind;
    public final RecorderSettingsFragment fragment;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                RecorderSettingsFragment this$0 = this.fragment;
                FragmentRecorderSettingsBinding this_apply = this.binding;
                // The emitted item must be a Unit, otherwise this cast throws.
                kotlin.Unit it = (kotlin.Unit) obj;
                int i = RecorderSettingsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                // Requests the opposite of what the switch shows: a switch that shows on
                // dispatches VadEnable(false).
                SettingEvent event = new SettingEvent.VadEnable(!this_apply.ssbVad.getSwitchState());
                this$0.getViewModel().onDispatch(event);
                return;
            case 1:
                RecorderSettingsFragment this$02 = this.fragment;
                FragmentRecorderSettingsBinding this_apply2 = this.binding;
                kotlin.Unit it2 = (kotlin.Unit) obj;
                int i2 = RecorderSettingsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(this_apply2, "$this_apply");
                SettingEvent event2 = new SettingEvent.SignalLightsEnable(!this_apply2.ssbSignalLights.getSwitchState());
                this$02.getViewModel().onDispatch(event2);
                return;
            default:
                RecorderSettingsFragment this$03 = this.fragment;
                FragmentRecorderSettingsBinding this_apply3 = this.binding;
                kotlin.Unit unit = (kotlin.Unit) obj;
                int i3 = RecorderSettingsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter(this_apply3, "$this_apply");
                // Reads, inverts and writes the same key, so a stored false becomes true and the
                // switch is set to match; the view model is not involved in this branch.
                boolean enable = !PreferencesUtil.getInstance().getBoolean("ai_noise_reduction_key");
                PreferencesUtil util = PreferencesUtil.getInstance();
                Objects.requireNonNull(util);
                util.getStore().putBoolean("ai_noise_reduction_key", enable);
                this_apply3.ssbAinoisereduction.setSwitchState(enable);
                return;
        }
    }

    public RecorderSettingsActionConsumer(RecorderSettingsFragment recorderSettingsFragment, FragmentRecorderSettingsBinding recorderSettingsBinding, int i) {
        this.kind = i;
        this.fragment = recorderSettingsFragment;
        this.binding = recorderSettingsBinding;
    }
}
