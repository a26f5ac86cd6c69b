package app.core;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Also implements ApplicationInjector, the type that BaseApplication.onCreate casts its component
 * to.
 */
public abstract class BaseServiceComponent implements ApplicationInjector, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
