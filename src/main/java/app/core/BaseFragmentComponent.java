package app.core;

import dagger.hilt.internal.GeneratedComponent;
import injector.FragmentComponent;

/**
 * Gathers the fragment-level injector interfaces into one component type.
 */
public abstract class BaseFragmentComponent implements FragmentComponent, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, GeneratedComponent {
}
