/*
 * Declares the inject hook that the Hilt fragment base calls.
 */
package app.logcenter;

import com.zenlero.nicebuild.android.nicebuild.setup.logCenter.LogCenterFragment;

public interface LogCenterFragmentInjector {
  void inject(LogCenterFragment fragment);
}
