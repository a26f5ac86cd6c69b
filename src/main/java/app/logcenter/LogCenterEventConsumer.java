/*
 * Handles RxJava events for the log-center fragment, with kind choosing the behaviour. Kind 0
 * sends the Idle action to the view model. Any other kind checks whether the log root path exists.
 * If it doesn't, a toast says the log file is missing. If it does, the log directory is shared
 * through shareFile using the fragment's context.
 */
package app.logcenter;

import android.content.Context;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.setup.logCenter.LogCenterFragment;
import com.zenlero.nicebuild.android.nicebuild.util.log.LogSystemHelper;

import app.audio.FileShareKt;
import app.fileutil.FileUtils;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class LogCenterEventConsumer implements Consumer {
  public final int kind;

  public final LogCenterFragment fragment;

  public LogCenterEventConsumer(LogCenterFragment fragment,
      int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object any) {
    final LogCenterEventConsumer logCenterEventConsumer = this;
    switch (logCenterEventConsumer.kind) {
      case 0: {
        LogCenterFragment logCenterFragment = logCenterEventConsumer.fragment;
        // Only the type matters: an event that isn't Unit throws here, and the value is never
        // read.
        Unit unit = (Unit) any;
        int index = LogCenterFragment.DEFAULT_INDEX;
        // Fails on a null fragment before the view model is touched.
        Intrinsics.checkNotNullParameter(logCenterFragment, "this$0");
        logCenterFragment.getViewModel().dispatch(LogCenterAction.Idle.INSTANCE);
        return;
      }
      default: {
        LogCenterFragment logCenterFragment = logCenterEventConsumer.fragment;
        Unit unit = (Unit) any;
        int index = LogCenterFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(logCenterFragment, "this$0");
        // The toast branch takes no other action, so nothing is shared when the root path is
        // missing.
        if (!FileUtils.isFileExistsByUri(LogSystemHelper.Companion.getLogRootPath())) {
          String message = logCenterFragment.getString(R.string.logCenter_logFileDoesNotExist);
          Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.logCenter_logFileDoesNotExist)");
          logCenterFragment.showToast(message);
        } else {
          // requireContext throws when the fragment is detached, so sharing needs the fragment to
          // still be attached.
          Context context = logCenterFragment.requireContext();
          Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
          FileShareKt.shareFile(context, LogSystemHelper.Companion.getLogDirectoryPath(), "", "", "");
        }
        return;
      }
    }
  }
}
