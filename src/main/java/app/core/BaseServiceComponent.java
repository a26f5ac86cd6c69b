package app.core;

import component.Component;

/**
 * Also implements ApplicationInjector, the type that BaseApplication.onCreate casts its component
 * to.
 */
public abstract class BaseServiceComponent implements ApplicationInjector, dagger.hilt.android.internal.managers.c_2.a_2, Component {
}
