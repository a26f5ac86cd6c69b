package app.core;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Also implements ApplicationInjector, the type that BaseApplication.onCreate casts its component
 * to.
 */
public abstract class BaseServiceComponent implements ApplicationInjector, dagger.hilt.android.internal.managers.c_2.a_2, GeneratedComponent {
}
