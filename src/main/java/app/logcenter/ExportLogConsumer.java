/*
 * Handles an RxJava event by reading one switch in the log-center binding and dispatching its
 * state to the fragment's view model. Kind 0 reads ssbLogFile and sends ToggleLogFileStatus. Any
 * other kind reads ssbTestServer and sends ToggleTestServerStatus. The event itself is only cast
 * to Unit; its value is never used.
 */
package app.logcenter;

import com.zenlero.nicebuild.android.nicebuild.setup.logCenter.LogCenterFragment;

import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentLogCenterBinding;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ExportLogConsumer implements Consumer {
  /**
   * Chooses the switch at construction time; it can't change later.
   */
  public final int kind;

  public final LogCenterFragment fragment;

  public final FragmentLogCenterBinding item;

  public ExportLogConsumer(LogCenterFragment fragment,
      FragmentLogCenterBinding item, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public final void accept(Object any) {
    final ExportLogConsumer exportLogConsumer = this;
    switch (exportLogConsumer.kind) {
      case 0: {
        LogCenterFragment logCenterFragment = exportLogConsumer.fragment;
        FragmentLogCenterBinding binding = exportLogConsumer.item;
        // A non-Unit event throws ClassCastException here, before anything is dispatched.
        Unit unit = (Unit) any;
        int index = LogCenterFragment.DEFAULT_INDEX;
        // Fails if the fragment or the binding was passed in as null, so a null never reaches the
        // dispatch.
        Intrinsics.checkNotNullParameter(logCenterFragment, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        logCenterFragment.getViewModel().dispatch(new LogCenterAction.ToggleLogFileStatus(binding.ssbLogFile.getSwitchState()));
        return;
      }
      // Handles every kind except 0, negative values included.
      default: {
        LogCenterFragment logCenterFragment = exportLogConsumer.fragment;
        FragmentLogCenterBinding binding = exportLogConsumer.item;
        Unit unit = (Unit) any;
        int index = LogCenterFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(logCenterFragment, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        logCenterFragment.getViewModel().dispatch(new LogCenterAction.ToggleTestServerStatus(binding.ssbTestServer.getSwitchState()));
        return;
      }
    }
  }
}
