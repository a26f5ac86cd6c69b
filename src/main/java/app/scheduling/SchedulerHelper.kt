package app.scheduling

import schedulers.SchedulerProvider

/**
 * Hands the app's schedulers to the view models the component builds it for.
 */
class SchedulerHelper(val schedulerProvider: SchedulerProvider)
