/*
 * Posts a new Object to the shared InactivityTimerLiveData each time the singleton runnable runs.
 */
package app.audio;

public final class LiveDataNotifier implements Runnable {
    public static final LiveDataNotifier INSTANCE = new LiveDataNotifier();

    @Override
    public final void run() {
        InactivityTimerLiveData.getInstance().postValue(new Object());
    }
}
