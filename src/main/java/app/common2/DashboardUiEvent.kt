/*
 * Sealed, so a when over the events is exhaustive; each event is a singleton object carrying no
 * data.
 */
package app.common2

/**
 * Intents the dashboard screens and its dialogs hand to DashboardViewModel.dispatch.
 */
sealed class DashboardUiEvent {

    object DisconnectRecorder : DashboardUiEvent()

    object FilePageShown : DashboardUiEvent()

    object InstallFota : DashboardUiEvent()

    object RetryFota : DashboardUiEvent()
}
