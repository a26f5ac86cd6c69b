/*
 * Activity-level component type. It joins the dashboard, landing and activity injectors with the
 * Hilt entry points for default view-model factories and fragment-component builders, so that one
 * generated component serves all of them.
 */
package app.core;

import activity.ActivityInjector;
import dagger.hilt.internal.GeneratedComponent;
import app.common2.DashboardInjector;
import app.landing.LandingActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * The class has no members of its own. Every method it offers is declared by the interfaces it
 * implements.
 */
public abstract class BaseActivityComponent implements DashboardInjector, LandingActivityInjector, ActivityInjector, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ActivityComponent, GeneratedComponent {
}
