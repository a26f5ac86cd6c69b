/*
 * Injection entry point; SetupBindingFragment casts its component to this.
 */
package setup;

import com.zenlero.nicebuild.android.nicebuild.setup.SetupFragment;

public interface SetupInjector {

    void inject(SetupFragment fragment);
}
