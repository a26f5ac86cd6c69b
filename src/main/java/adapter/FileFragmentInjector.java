/*
 * Component contract that HiltFileFragmentBase casts to for injecting a FileFragment.
 */
package adapter;

import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment;

public interface FileFragmentInjector {
    void injectFileFragment(FileFragment file);
}
