package app.core;

import activity.ActivityInjector;
import component.Component;
import app.common2.DashboardInjector;
import app.landing.LandingActivityInjector;
import viewmodel.HiltViewModelFactories;

/**
 * Gathers the activity-level injector and entry-point interfaces into one component type.
 */
public abstract class BaseActivityComponent implements DashboardInjector, LandingActivityInjector, ActivityInjector, HiltViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.f_2.a_2, Component {
}
