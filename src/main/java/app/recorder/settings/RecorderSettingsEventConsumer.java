/*
 * RxJava consumer with two behaviours picked by action. Action 0 pushes Pair(TRUE,
 * CHRecorderSettings.VAD) into the fragment's settings subject for each Unit it receives. Any
 * other action takes a Pair of Booleans and copies it onto the VAD and signal-lights switches.
 */
package app.recorder.settings;

import com.zenlero.nicebuild.android.nicebuild.component.SubmenuSwitchButton;
import com.zenlero.nicebuild.android.nicebuild.dashboard.record.recorderSetting.RecorderSettingsFragment;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderSettings;

import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentRecorderSettingsBinding;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;

import ui.base.BaseBindingFragment;

public final class RecorderSettingsEventConsumer implements Consumer {
    public final int action;
    public final RecorderSettingsFragment fragment;

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                RecorderSettingsFragment this$0 = this.fragment;
                Unit it = (Unit) obj;
                int i = RecorderSettingsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Both the flag and the setting key are fixed; the incoming Unit only triggers the
                // push.
                this$0.getSettingsSubject().onNext(new Pair<>(Boolean.TRUE, CHRecorderSettings.VAD));
                return;
            default:
                // Reads binding through the BaseBindingFragment type; binding must be non-null, so
                // this branch only works while the fragment's view binding is set.
                BaseBindingFragment this$02 = this.fragment;
                Pair it2 = (Pair) obj;
                int i2 = RecorderSettingsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                ViewBinding b = this$02.binding;
                Intrinsics.checkNotNull(b);
                SubmenuSwitchButton submenuSwitchButton = ((FragmentRecorderSettingsBinding) b).ssbVad;
                // The first element drives ssbVad and the second drives ssbSignalLights:
                // Pair(true, false) turns VAD on and signal lights off.
                Object obj2 = it2.getFirst();
                // A null element fails this check, and a non-Boolean element fails the cast below.
                Intrinsics.checkNotNullExpressionValue(obj2, "it.first");
                submenuSwitchButton.setSwitchState(((Boolean) obj2).booleanValue());
                ViewBinding b2 = this$02.binding;
                Intrinsics.checkNotNull(b2);
                SubmenuSwitchButton submenuSwitchButton2 = ((FragmentRecorderSettingsBinding) b2).ssbSignalLights;
                Object obj3 = it2.getSecond();
                Intrinsics.checkNotNullExpressionValue(obj3, "it.second");
                submenuSwitchButton2.setSwitchState(((Boolean) obj3).booleanValue());
                return;
        }
    }

    public RecorderSettingsEventConsumer(RecorderSettingsFragment recorderSettingsFragment, int i) {
        this.action = i;
        this.fragment = recorderSettingsFragment;
    }
}
