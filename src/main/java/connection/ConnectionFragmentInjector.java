/*
 * One inject method that takes the binding-guide screen. The Hilt base's cast to this type works
 * only if the generated component implements it.
 */
package connection;

import com.zenlero.nicebuild.android.nicebuild.deviceConnection.bindingGuide.BindingGuideFragment;

/**
 * The generated component implements this, and BindingGuideFragment's Hilt base casts the component to it to
 * inject the screen.
 */
public interface ConnectionFragmentInjector {
    void inject(BindingGuideFragment bindingGuideFragment);
}
