/*
 * Turns RxJava events and a floating-view setup callback into recording actions on
 * RecordingFragment. In accept, kind chooses the branch. Kinds 0 and 2 first rule out a device
 * error and a missing TORSATEC connection, then may send RecordingClicked. Kind 1 sends
 * RecordingStarted. Any other kind receives a battery level and charging pair and updates the
 * battery text and icon. invoke ignores kind and wires the floating button.
 */
package app.recording;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.dashboard.record.recording.RecordingFragment;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel;

import app.audio.CommonUtilsKt;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentRecordingBinding;
import io.reactivex.functions.Consumer;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import kotlin.Unit;
import ui.state.SealedState;

public final class RecordingEventConsumer implements Consumer, OnInvokeView {
  public final int kind;

  public final RecordingFragment fragment;

  public RecordingEventConsumer(RecordingFragment fragment,
      int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  /**
   * Kind 4: the float_indicated_weight window's button adds a mark, as ibPlayerPointAdd does.
   */
  @Override
  public void invoke(View view) {
    // A layout without this id gives null here, and the listener call below then throws.
    AppCompatImageButton button = view.findViewById(R.id.ib_float_indicated_weight);
    fragment.setFloatButton(button);
    // The click sends RecordingStarted, the same event as kind 1 in accept.
    button.setOnClickListener(v -> fragment.getViewModel().handleEvent(RecordingEvent.RecordingStarted.INSTANCE));
  }

  @Override
  public void accept(Object any) {
    final RecordingEventConsumer recordingEventConsumer = this;
    switch (recordingEventConsumer.kind) {
      case 0: {
        RecordingFragment recordingFragment = recordingEventConsumer.fragment;
        Unit unit = (Unit) any;
        int index = RecordingFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(recordingFragment, "this$0");
        // Order of checks: a device error shows the error dialog with 255, then a missing
        // connection shows the Bluetooth dialog. Only when both pass and getKeyState is false is a
        // click event sent.
        if (RecorderManager.isError(RecorderManager.currentDevice())) {
          recordingFragment.showRecordingErrorDialog(255);
        } else if (!RecorderManager.getInstance().isConnected(VendorGenreModel.TORSATEC)) {
          recordingFragment.showNoConnectionBluetoothDialog();
        } else if (!recordingFragment.getKeyState()) {
          SealedState status = recordingFragment.getCurrentStatus();
          SealedState.Idle idle = SealedState.Idle.INSTANCE;
          // Idle and Other both become RecordingClicked(Idle): for Other, the first test is true,
          // so the ternary checks Other and gets true. Busy and Done are sent as themselves, and
          // any other state sends nothing.
          if (!Intrinsics.areEqual(status, idle)
              ? Intrinsics.areEqual(status, SealedState.Other.INSTANCE) : true) {
            recordingFragment.getViewModel().handleEvent(new RecordingEvent.RecordingClicked(idle));
          } else {
            SealedState.Busy busy = SealedState.Busy.INSTANCE;
            if (Intrinsics.areEqual(status, busy)) {
              recordingFragment.getViewModel().handleEvent(new RecordingEvent.RecordingClicked(busy));
            } else {
              SealedState.Done done = SealedState.Done.INSTANCE;
              if (Intrinsics.areEqual(status, done)) {
                recordingFragment.getViewModel().handleEvent(new RecordingEvent.RecordingClicked(done));
              }
            }
          }
        }
        return;
      }
      case 1: {
        RecordingFragment r = recordingEventConsumer.fragment;
        Unit unit = (Unit) any;
        int index = RecordingFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(r, "this$0");
        r.getViewModel().handleEvent(RecordingEvent.RecordingStarted.INSTANCE);
        return;
      }
      case 2: {
        RecordingFragment r = recordingEventConsumer.fragment;
        Unit unit = (Unit) any;
        int index = RecordingFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(r, "this$0");
        // Same two guards as kind 0. Then, only while the device is recording or paused and
        // getKeyState is false, RecordingClicked(Other) is sent; otherwise nothing happens.
        if (RecorderManager.isError(RecorderManager.currentDevice())) {
          r.showRecordingErrorDialog(255);
        } else if (!RecorderManager.getInstance().isConnected(VendorGenreModel.TORSATEC)) {
          r.showNoConnectionBluetoothDialog();
        } else if (RecorderManager.getInstance().isRecording(VendorGenreModel.TORSATEC)
            || RecorderManager.getInstance().isRecordingPaused(VendorGenreModel.TORSATEC)) {
          if (!r.getKeyState()) {
            r.getViewModel().handleEvent(new RecordingEvent.RecordingClicked(SealedState.Other.INSTANCE));
          }
        }
        return;
      }
      default: {
        RecordingFragment recordingFragment = recordingEventConsumer.fragment;
        // Expects the first element to be a Number level and the second a Boolean charging flag;
        // other types fail the casts below.
        Pair pair = (Pair) any;
        int index = RecordingFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(recordingFragment, "this$0");
                StringBuilder sb = new StringBuilder();
        sb.append("\u5f53\u524d\u7535\u91cf ");
        sb.append(pair.getFirst());
        sb.append(" \u5f53\u524d\u5145\u7535\u72b6\u6001 ");
        sb.append(pair.getSecond());
        Logger2.log(sb.toString());
        Object first = pair.getFirst();
        Intrinsics.checkNotNullExpressionValue(first, "it.first");
        // intValue truncates, so a level of 87.9 shows as "87%" and picks its icon from 87.
        int level = ((Number) first).intValue();
        Object second = pair.getSecond();
        Intrinsics.checkNotNullExpressionValue(second, "it.second");
        // Unboxing makes a null second element throw, though the check above already fails first.
        boolean charging = (Boolean) second;
        ViewBinding binding = (ViewBinding) recordingFragment.binding;
        // Throws if the fragment's binding is null at this point, so the update needs the binding
        // to be set.
        Intrinsics.checkNotNull(binding);
        ((FragmentRecordingBinding) binding).batteryText.setText(level + "%");
        // While charging, the icon is the fixed charging drawable whatever the level; otherwise
        // getBatteryIconRes chooses it from the level.
        if (charging) {
          ViewBinding chargingBinding = (ViewBinding) recordingFragment.binding;
          Intrinsics.checkNotNull(chargingBinding);
          ((FragmentRecordingBinding) chargingBinding).batteryIcon.setImageResource(com.zenlero.nicebuild.android.nicebuild.R.drawable
              .ic_battery_charging);
        } else {
          ViewBinding levelBinding = (ViewBinding) recordingFragment.binding;
          Intrinsics.checkNotNull(levelBinding);
          ((FragmentRecordingBinding) levelBinding).batteryIcon.setImageResource(CommonUtilsKt.getBatteryIconRes(level));
        }
        return;
      }
    }
  }
}
